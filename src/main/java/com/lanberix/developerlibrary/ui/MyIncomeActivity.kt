/*
 * Shows the user's income and links to the bill, withdrawal-record and withdraw screens. setEvents
 * styles the action bar, wires the three rows to onClick, then opens the loading dialog and asks
 * MyUserIncomePresenter to load the income. The answer arrives in showIncome or onError, both of
 * which close the dialog. A successful answer fills the balance, total and today's amount from
 * UserIncomeBean.
 */
package com.lanberix.developerlibrary.ui

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.IncomeContract
import com.lanberix.developerlibrary.mvp.presenter.MyUserIncomePresenter
import com.drasalia.basecommonlib.base.SyvimexMvpActivity
import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.bean.UserIncomeBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.widget.BaseActionBar

/**
 *  我的收益 页面
 */
class MyIncomeActivity : SyvimexMvpActivity<MyUserIncomePresenter>(), IncomeContract.IncomeView {

    override fun layoutId(): Int {
        return R.layout.activity_my_income
    }

    override fun showLoading() {
        showLoadingDialog("加载中...")
    }

    fun createPresenter(): MyUserIncomePresenter {
        return MyUserIncomePresenter()
    }

    override fun initPresenter(): BasePresenter<*> {
        return createPresenter()
    }

    /**
     * Status 1 is success, and content is then read as non-null; any other status, or a null
     * response, shows a toast and leaves the amounts unchanged.
     */
    override fun showIncome(respone: DataObject<UserIncomeBean>?) {
        hideLoading()
        if (null != respone) {
            if (1 == respone.status) {
                val incomeBean = respone.getContent()
                findViewById<TextView>(R.id.tv_money).setText(incomeBean!!.balanceStr)
                findViewById<TextView>(R.id.tv_total_money).setText(incomeBean.totalamountstr)
                findViewById<TextView>(R.id.tv_current_money).setText(incomeBean.todayAmountStr)
            } else {
                // An empty server message is replaced by the network_err text, e.g. "" shows
                // network_err.
                toast(if (0 == respone.msg.length) getString(R.string.network_err) else respone.msg)
            }
        } else {
            toast(getString(R.string.network_err))
        }
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    //网络出错时
    override fun onError(e: Throwable?) {
        hideLoading()
        toast(getString(R.string.network_err))
    }

    override fun setEvents() {

        // Colours are passed as hex strings: a white bar with a black back icon and a black title.
        findViewById<BaseActionBar>(R.id.action_bar).setActionBarBackgroundColor("#ffffff")
        findViewById<BaseActionBar>(R.id.action_bar).setBackBtnResource(R.drawable.back_black)
        findViewById<BaseActionBar>(R.id.action_bar).setMiddleTitle(R.string.my_income, "#000000")

        findViewById<BaseActionBar>(R.id.action_bar).getBackBtn().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        //账单信息
        findViewById<LinearLayout>(R.id.ll_bill_info).setOnClickListener(this)
        //提现记录
        findViewById<LinearLayout>(R.id.ll_withdraw_record).setOnClickListener(this)
        //马上提现
        findViewById<LinearLayout>(R.id.ll_withdraw_over).setOnClickListener(this)
        // The request starts after the listeners are attached, once for each setEvents call.
        showLoading()
        (mPresenter as MyUserIncomePresenter).loadIncome()

    }

    /**
     * The clicked view is compared with each row in turn, and only a match opens its screen.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<LinearLayout>(R.id.ll_bill_info)) {
            startActivity(Intent(context, BillAllActivity::class.java))
        } else if (v == findViewById<LinearLayout>(R.id.ll_withdraw_record)) {
            startActivity(Intent(context, WithdrawRecordActivity::class.java))
        } else if (v == findViewById<LinearLayout>(R.id.ll_withdraw_over)) {
            startActivity(Intent(context, WithdrawActivity::class.java))
        }
    }

}
