/*
 * Drives a screen that turns a points balance into a cash withdrawal to a linked account, built on
 * an MVP base where this activity is the view and IntegralWithdrawPresenter makes the requests.
 * initViews attaches the click handlers and asks the presenter for the page data. showWithdrawPage
 * stores that data in withdrawPage, which the submit, withdraw-all and amount-preview paths read,
 * so those paths do nothing until it arrives. Account choice runs through getAccountList, a
 * SelectAccountDialog and setDefaultAccount, and the chosen account is written back into
 * withdrawPage so that submit checks it. Submitting calls withdraw, and the reply comes back in
 * showWithdrawResult.
 */
package com.lanberix.developerlibrary.ui

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.arouter.log.ALog
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.IntegralWithdrawContract
import com.lanberix.developerlibrary.mvp.presenter.IntegralWithdrawPresenter
import com.drasalia.basecommonlib.AppConfig
import com.drasalia.basecommonlib.base.SyvimexMvpActivity
import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.bean.IntegralWithdrawPageBean
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.dialog.CommonDialog
import com.drasalia.basecommonlib.dialog.CommonHintDialog
import com.drasalia.basecommonlib.dialog.DialogHelper
import com.drasalia.basecommonlib.dialog.SelectAccountDialog
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.event.ExchangeEvent
import com.drasalia.basecommonlib.ui.CommonWebViewActivity
import com.drasalia.basecommonlib.utils.MD5Util

import kotlinx.android.synthetic.main.activity_withdraw_integral.*

import org.greenrobot.eventbus.EventBus

/**
 * ARouter registers this path, so other modules can open the screen by its path without referring
 * to the class.
 */
@Route(path = "/developer/IntegralWithdrawActivity")
class IntegralWithdrawActivity: SyvimexMvpActivity<IntegralWithdrawPresenter>(), IntegralWithdrawContract.View, SelectAccountDialog.Listener {

    /**
     * Stays null until showWithdrawPage gets a successful reply with content; showAccount later
     * changes its userWithdrawalAccount in place.
     */
    private var withdrawPage: IntegralWithdrawPageBean? = null
    /**
     * Created on the first successful account list and then reused, so the listener is set only
     * once.
     */
    private var accountDialog: SelectAccountDialog? = null

    override fun initPresenter(): BasePresenter<*>? {
        return createPresenter()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.id_tv_view_actionBar_rightTitle -> {
                WithdrawRecordActivity.start(context, false)
            }
            R.id.tv_rule -> {
                // Uses the server's rule text once the page has loaded, and a bundled string
                // before that.
                val content = if (withdrawPage != null) withdrawPage!!.withdrawalRules else getString(R.string.withdraw_rule_info)
                CommonHintDialog.newInstance(content, getString(R.string.withdraw_rule), getString(R.string.know)).show(supportFragmentManager, "hint")
            }
            R.id.btn_complete -> {
                withdrawPage?.let {
                    try {
                        val money = et_money.text.toString()
                        // useIntegral is the whole balance in yuan: withdrawal / 100.0 is the
                        // points figure shown in tv_integral, so 5050 with proportionIntegral 0.1
                        // gives 50.5 × 0.1 = 5.05.
                        val useIntegral = it.withdrawal / 100.0 * it.proportionIntegral.toDouble()
                        // These three account checks match the ones showWithdrawPage uses to show
                        // the setup row instead of the account row.
                        if (it.userWithdrawalAccount == null) {
                            toast("请先设置到账账户")
                            return
                        }
                        if (it.userWithdrawalAccount.id == 0) {
                            toast("请先设置到账账户")
                            return
                        }
                        if (TextUtils.isEmpty(it.userWithdrawalAccount.accountNo)) {
                            toast("请先设置到账账户")
                            return
                        }
                        if (useIntegral < 1f) {
                            toast("当前余额不足以提现")
                            return
                        }
                        // money.toInt() throws for empty or decimal input such as "12.5", which
                        // lands in the catch. The minimum is 1 / proportionIntegral points, so
                        // with 0.1 an entry of 9 fails and 10 passes, because 10 points are worth
                        // 1 yuan.
                        if (money.toInt() < (1f / it.proportionIntegral.toDouble())) {
                            toast("单笔提现金额不得低于1元")
                            return
                        }
                        // The entry is compared with the points balance, so with withdrawal 5050
                        // the limit is 50.5 and 51 is rejected.
                        if (money.toInt() > (it.withdrawal / 100.0)) {
                            toast("输入积分已超过当前积分，请输入正确的积分")
                            return
                        }
                        val params = MD5Util.getPublicParams()
                        params["accountId"] = it.userWithdrawalAccount.id
                        // The amount is sent in points, not yuan; toInt above has already shown
                        // that it is a whole number.
                        params["amount"] = money.toDouble().toLong()
                        mPresenter.withdraw(params)
                        // hideLoading dismisses this dialog, and onError also calls hideLoading.
                        showLoadingDialog("提现申请中")
                    } catch (e: Exception) {
                        toast("请输入正确的金额")
                    }
                }
            }
            R.id.tv_withdraw_all -> {
                withdrawPage?.let {
                    // Uses the same balance-in-yuan threshold as submit.
                    if (it.withdrawal / 100.0 * it.proportionIntegral.toDouble() < 1) {
                        toast("当前积分不足以提现")
                        return
                    }
                    // This writes the whole points that submit takes, for example 5050 becomes "50".
                    et_money.setText((it.withdrawal / 100).toString())
                }
            }
            R.id.ll_account -> {
                withdrawPage?.let {
                    // If the account is missing, userWithdrawalAccount?.accountNo is null, the
                    // emptiness test fails and control falls through to the setup screen, as it
                    // also does before the page loads. A usable account instead fetches the list,
                    // and that reply opens the selection dialog.
                    if (it.userWithdrawalAccount?.id != 0 && !TextUtils.isEmpty(it.userWithdrawalAccount?.accountNo)) {
                        val params = MD5Util.getPublicParams()
                        mPresenter?.getAccountList(params)
                        return
                    }
                }
                WithdrawAccountActivity.start(this)
            }
            R.id.ll_service -> {
                CommonWebViewActivity.start(context, AppConfig.CUSTOMER_SERVICE_URL, "客服中心")
            }
        }
    }

    override fun layoutId() = R.layout.activity_withdraw_integral

    override fun initViews() {
        super.initViews()
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.integral_withdrawal, "#000000")
        et_money.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                try {
                    withdrawPage?.let {
                        if (s != null) {
                            var money = 0.0
                            // Empty or zero input keeps money at 0.0.
                            if (s.isNotEmpty() && s.toString().toDouble() != 0.0)
                                money = s.toString().toDouble() * it.proportionIntegral.toDouble()
                            tv_withdraw_money.text = String.format("提现金额：%.2f元", money)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        action_bar.setRightTitle(R.string.withdraw_record, "#505050")
        action_bar.backView.setOnClickListener {
            finish()
        }
        action_bar.rightTitleView.setOnClickListener(this)
        tv_rule.setOnClickListener(this)
        btn_complete.setOnClickListener(this)
        tv_withdraw_all.setOnClickListener(this)
        ll_account.setOnClickListener(this)
        ll_service.setOnClickListener(this)
        // The page request is sent last, after every listener is attached.
        val params = MD5Util.getPublicParams()
        mPresenter.getWithdrawPage(params)
    }

    override fun showWithdrawPage(data: DataObject<IntegralWithdrawPageBean>) {
        // Any status other than 1 shows the server message, or the network error text when the
        // message is empty, and leaves withdrawPage unchanged.
        if (data.status != 1) {
            toast(if (TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
        } else {
            data.content?.let {
                if (it.userWithdrawalAccount == null
                    || it.userWithdrawalAccount.id == 0
                    || TextUtils.isEmpty(it.userWithdrawalAccount.accountNo)) {
                    rl_account.visibility = View.GONE
                    rl_setting.visibility = View.VISIBLE
                } else {
                    rl_account.visibility = View.VISIBLE
                    rl_setting.visibility = View.GONE
                    tv_account.text = "支付宝 ${it.userWithdrawalAccount.accountNo}"
                }
                tv_integral.text = (data.content.withdrawal / 100.0).toString()
                tv_withdraw_money.text = "提现金额：0元"
                // Stored only after the views are filled, and only when content is non-null.
                withdrawPage = data.content
            }
        }
    }

    override fun showAccountList(data: DataObject<ArrayList<WithdrawAccountBean>>?) {
        data?.let {
            if (it.status != 1) {
                toast(if (TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
            } else {
                if (accountDialog == null) {
                    accountDialog = SelectAccountDialog()
                    accountDialog?.setListener(this)
                }
                // Only the first account with state 1 is shown and copied into withdrawPage, and
                // then the full list goes to the dialog.
                for (bean in it.content) {
                    if (bean.state == 1) {
                        showAccount(bean)
                        break
                    }
                }
                accountDialog?.setAccounts(it.content)
                accountDialog?.show(supportFragmentManager, "selectAccount")
            }
        } ?: toast(getString(R.string.network_err))
    }

    override fun showWithdrawResult(data: DataObject<Any>?) {
        data?.let {
            // Status 1 posts ExchangeEvent for other subscribers, opens the record screen with
            // true and closes this one.
            when (it.status) {
                1 -> {
                    toast("提现申请成功")
                    EventBus.getDefault().post(ExchangeEvent())
                    WithdrawRecordActivity.start(context, true)
                    finish()
                }
                // Real-name verification is required before withdrawing
                23907009 -> {
                    // Only a click reported with position 3 navigates, by ARouter path, to the
                    // authentication screen.
                    DialogHelper.createDialog(this, "实名认证提醒",
                        "提现需先完成实名认证，实名认证的身份信息需与到账账户的账户信息一致，否则提现无法审核通过",
                        "取消", "实名认证\n", CommonDialog.CommonDialogClickListener { _, position ->
                            if (position == 3) {
                                ARouter.getInstance().build("/user/AuthenticateActivity").navigation()
                            }
                        }).show()
                }
                else -> {
                    toast(if (TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
                }
            }
        } ?: toast(getString(R.string.network_err))
    }

    override fun showLoading() {
        showLoadingDialog("加载中")
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    /**
     * Logs the message when there is one, then always shows the network error and clears the
     * loading dialog.
     */
    override fun onError(throwable: Throwable?) {
        if (throwable != null && !TextUtils.isEmpty(throwable.message)) {
            ALog.e(throwable.message)
        }
        toast(getString(R.string.network_err))
        hideLoading()
    }

    fun createPresenter() = IntegralWithdrawPresenter()

    /**
     * Opens the account screen and closes the selection dialog.
     */
    override fun onManageAccounts() {
        WithdrawAccountActivity.start(this)
        accountDialog?.dismissAllowingStateLoss()
    }

    /**
     * Leaves the selection dialog open, unlike onManageAccounts.
     */
    override fun onAddAccount() {
        AccountAddActivity.start(this)
    }

    /**
     * A null selection is ignored; otherwise the row updates at once and the choice is sent by id
     * as the new default.
     */
    override fun onAccountSelected(bean: WithdrawAccountBean?) {
        bean?.let {
            showAccount(bean)
            val params = MD5Util.getPublicParams()
            params["id"] = bean.id
            mPresenter.setDefaultAccount(params)
            accountDialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * Writes into the loaded page's account so that submit's checks use the chosen id and number;
     * if the page or its account is null, only the views change.
     */
    private fun showAccount(bean: WithdrawAccountBean) {
        rl_account.visibility = View.VISIBLE
        tv_not_account.visibility = View.GONE
        tv_account.text = "支付宝${bean.accountNo}"
        withdrawPage?.userWithdrawalAccount?.accountNo = bean.accountNo
        withdrawPage?.userWithdrawalAccount?.id = bean.id
    }

    /**
     * For request 1, result 2 dismisses the dialog and fetches the accounts again, which reopens
     * it with the fresh list; result 3 reloads the whole page. Any other combination is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 2 && requestCode == 1) {
            accountDialog?.dismissAllowingStateLoss()
            val params = MD5Util.getPublicParams()
            mPresenter.getAccountList(params)
        } else if (resultCode == 3 && requestCode == 1) {
            val params = MD5Util.getPublicParams()
            mPresenter.getWithdrawPage(params)
        }
    }
}
