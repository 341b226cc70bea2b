package com.lanberix.developerlibrary.ui

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.drasalia.basecommonlib.base.SyvimexMvpActivity
import com.drasalia.basecommonlib.bean.AccountBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.PublicParamsUtil
import com.drasalia.basecommonlib.widget.BaseActionBar
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.AccountAdapter
import com.lanberix.developerlibrary.mvp.contract.WithdrawAccountContract
import com.lanberix.developerlibrary.mvp.presenter.WithdrawAccountPresenter

/**
 * 到账账户设置: the payout accounts; a tap makes one the default, the add row and the unbind
 * button open their screens. Returns result 3 (reload the withdraw page) to request code 1 once
 * anything changed.
 */
class WithdrawAccountActivity : SyvimexMvpActivity<WithdrawAccountPresenter>(),
    WithdrawAccountContract.WithdrawAccountContractView, AccountAdapter.OnAccountItemListener {

    private val adapter = AccountAdapter()

    override fun initPresenter() = WithdrawAccountPresenter()

    override fun layoutId() = R.layout.activity_withdraw_account

    override fun setEvents() {
        val actionBar = findViewById<BaseActionBar>(R.id.action_bar)
        actionBar.setActionBarBackgroundColor("#ffffff")
        actionBar.setBackBtnResource(R.drawable.back_black)
        actionBar.setMiddleTitle(R.string.withdraw_account_setting, "#000000")
        actionBar.backBtn.setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.rv_account)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnAccountItemListener(this)
        loadAccounts()
    }

    private fun loadAccounts() {
        showLoading()
        mPresenter.loadAccounts(PublicParamsUtil.getPublicParams())
    }

    override fun showAccounts(result: DataObject<ArrayList<AccountBean>>) {
        hideLoading()
        if (result.status == 1) {
            adapter.setAccounts(result.content)
        } else {
            toast(if (TextUtils.isEmpty(result.msg)) getString(R.string.network_err) else result.msg)
        }
    }

    override fun showWithdrawResult(result: DataObject<Any>) {
        hideLoading()
        if (result.status == 1) {
            setResult(3)
            finish()
        } else {
            toast(if (TextUtils.isEmpty(result.msg)) getString(R.string.network_err) else result.msg)
        }
    }

    override fun onAddAccountClick() {
        AccountAddActivity.start(this)
    }

    override fun onUnbindAccount(accountId: Int) {
        UnBindAccountActivity.start(accountId, this)
    }

    override fun onSetDefault(accountId: Int) {
        val params = PublicParamsUtil.getPublicParams()
        params["id"] = accountId
        showLoading()
        mPresenter.withdraw(params)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An account was added or removed
        if (requestCode == 1 && resultCode == 2) {
            setResult(3)
            loadAccounts()
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, WithdrawAccountActivity::class.java), 1)
        }
    }
}
