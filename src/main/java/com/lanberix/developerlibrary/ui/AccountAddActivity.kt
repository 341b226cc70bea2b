/*
 * Lets the user type one account string and submit it through AccountAddPresenter. setEvents sets
 * up the action bar, attaches a character filter to the input field and passes the confirm button
 * to registerOnClick, so its clicks reach onClick. onClick rejects an empty field and otherwise
 * sends the request. The presenter answers through onAddResult or onError. A successful add
 * returns result code 2 to the caller, which started this screen with request code 1.
 */
package com.lanberix.developerlibrary.ui

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.example.arouter.log.ALog
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.AccountAddContract.AccountAddView
import com.lanberix.developerlibrary.mvp.presenter.AccountAddPresenter
import com.drasalia.basecommonlib.base.SyvimexMvpActivity
import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.PublicParamsUtil
import com.drasalia.basecommonlib.widget.BaseActionBar

import java.util.regex.Pattern

class AccountAddActivity : SyvimexMvpActivity<AccountAddPresenter>(), AccountAddView {

    override fun initPresenter(): BasePresenter<*> {
        return createPresenter()
    }

    /**
     * Only the confirm button is handled. A field of spaces is not empty under TextUtils.isEmpty
     * and is sent. A zero-length field stops here with a toast, before any request.
     */
    override fun onClick(v: View?) {
        if (v == findViewById(R.id.tv_determine)) {
            val s = (findViewById(R.id.et_user) as EditText).text.toString()
            if (TextUtils.isEmpty(s)) {
                toast("提现账号不能为空")
                return
            }
            // The account is added on top of the shared public parameters, and the map goes to the
            // presenter as it is.
            val map = PublicParamsUtil.getPublicParams()
            map["account"] = s
            (mPresenter as AccountAddPresenter).addAccount(map)
        }
    }

    override fun setEvents() {
        (findViewById(R.id.action_bar) as BaseActionBar).setActionBarBackgroundColor("#ffffff")
        (findViewById(R.id.action_bar) as BaseActionBar).setBackBtnResource(R.drawable.back_black)
        (findViewById(R.id.action_bar) as BaseActionBar).setMiddleTitle(R.string.withdraw_account_setting, "#000000")
        (findViewById(R.id.action_bar) as BaseActionBar).getBackBtn().setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        val filter = object : InputFilter{
            // Any character other than an ASCII letter, a digit, '@', '.' or '_' counts as
            // disallowed.
            var pattern: Pattern = Pattern.compile("[^a-zA-Z0-9@._]")
            // Returning an empty string drops the whole insertion, and returning null keeps it.
            // The search runs over all of charSequence, so a single disallowed character rejects
            // the whole entry; pasting "a b" inserts nothing.
            override fun filter(charSequence: CharSequence, i: Int, i1: Int, spanned: Spanned, i2: Int, i3: Int) : String? {
                val matcher = pattern.matcher(charSequence)
                if (matcher.find()){
                    toast("只能输入汉字,英文，数字")
                    return ""
                } else {
                    return null
                }
            }

        }
        (findViewById(R.id.et_user) as EditText).filters = arrayOf(filter)
        registerOnClick(findViewById(R.id.tv_determine))
    }

    fun createPresenter() : AccountAddPresenter{
        return AccountAddPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.activity_account_add
    }

    companion object {
        /**
         * Request code 1 pairs with setResult(2) in onAddResult, so the caller can recognise a
         * successful add.
         */
        fun start(activity: Activity){
            val intent = Intent(activity, AccountAddActivity::class.java)
            activity.startActivityForResult(intent, 1)
        }
    }

    /**
     * Only status 1 counts as success. Any other status shows the server message, or the network
     * error text when that message is empty. A null result also shows the network error text.
     */
    override fun onAddResult(result: DataObject<Any>?) {
        if (result != null){
            if (result.status == 1){
                toast("添加成功")
                setResult(2)
                finish()
            } else {
                toast(if (TextUtils.isEmpty(result.msg)) getString(R.string.network_err) else result.msg)
            }
        } else {
            toast(getString(R.string.network_err))
        }
    }

    override fun showLoading() {
        showLoadingDialog("添加中")
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    /**
     * The throwable is only logged; the user always sees the generic network error.
     */
    override fun onError(throwable: Throwable?) {
        if (throwable != null){
            ALog.i(throwable!!.message)
        }
        toast(getString(R.string.network_err))
    }

}
