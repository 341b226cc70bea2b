/*
 * Drives a withdrawal screen. setEvents wires the click handlers and asks the presenter for the
 * page data, and onWithdrawPageLoaded keeps the result in withdrawPage, which the submit,
 * withdraw-all and account handlers read. Until that load succeeds, those handlers do nothing or
 * fall back to opening the account setup screen. The account row either loads the account list
 * into a lazily created SelectAccountDialog or opens the setup screen, and a chosen account is
 * written back into withdrawPage by showAccount so that the next submit uses it. Each presenter
 * callback treats status 1 as success and otherwise toasts the server message or a generic network
 * error.
 */
package com.lanberix.developerlibrary.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.example.arouter.log.ALog
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.WithdrawContract
import com.lanberix.developerlibrary.mvp.presenter.WithdrawPresenter
import com.drasalia.basecommonlib.base.SyvimexMvpActivity
import com.drasalia.basecommonlib.bean.AccountBean
import com.drasalia.basecommonlib.bean.WithdrawPageBean
import com.drasalia.basecommonlib.dialog.CommonHintDialog
import com.drasalia.basecommonlib.dialog.SelectAccountDialog
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.PublicParamsUtil
import kotlinx.android.synthetic.main.activity_withdraw.*

class WithdrawActivity : SyvimexMvpActivity<WithdrawPresenter>(), WithdrawContract.View, SelectAccountDialog.AccountSelectListener {

    // Page data from the last successful load. It is null until then, and showAccount overwrites
    // its account fields in place.
    private var withdrawPage: WithdrawPageBean? = null
    // Created on the first successful account-list load and reused afterwards, with this activity
    // as its listener.
    private var accountDialog: SelectAccountDialog? = null
    override fun initPresenter() = createPresenter()

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_tv_view_actionBar_rightTitle -> startActivity(
                Intent(context, WithdrawRecordActivity::class.java)
            )
            R.id.tv_rule -> CommonHintDialog.newInstance(
                getString(R.string.withdraw_rule_info),
                getString(R.string.withdraw_rule),
                getString(R.string.know)
            ).show(supportFragmentManager, "hint")
            // Checks run in order and stop at the first failure with a toast: account present,
            // account id not 0 with a non-empty number, balance above 100 cents, amount at least
            // 1, and amount not above balance. Only then is the request sent.
            R.id.btn_complete -> {
                withdrawPage?.run {
                    try {
                        val money = findViewById<EditText>(R.id.et_money).text.toString()
                        if (userWithdrawalAccount == null) {
                            toast("请先设置到账账户")
                            return
                        }
                        if (userWithdrawalAccount?.id == 0 || TextUtils.isEmpty(userWithdrawalAccount?.accountNo)) {
                            toast("请先设置到账账户")
                            return
                        }
                        // Because balance is in cents, a balance of 100 or less blocks any
                        // withdrawal.
                        if (balance <= 100) {
                            toast("当前余额不足以提现")
                            return
                        }
                        if (money.toDouble() < 1f) {
                            toast("单笔提现金额不得低于1元")
                            return
                        }
                        val moneyLong = money.toDouble()
                        // balance is kept in cents, the entered amount in yuan
                        if (moneyLong * 100 > balance) {
                            toast("输入金额已超过当前余额，请输入正确的金额")
                            return
                        }
                        val params: MutableMap<String, Any> = PublicParamsUtil.getPublicParams()
                        params["accountId"] = userWithdrawalAccount.id
                        // toLong truncates to whole yuan, so 12.9 is sent as 12.
                        params["amount"] = moneyLong.toLong()
                        (mPresenter as WithdrawPresenter).saveAccount(params)
                        // The loading dialog opens after the request is dispatched; hideLoading or
                        // onError closes it.
                        showLoadingDialog("提现申请中")
                    } catch (e: Exception) {
                        toast("请输入正确的金额")
                    }
                }
            }
            R.id.tv_withdraw_all -> withdrawPage?.run {
                // Uses the same 100-cent threshold as submit. Any larger balance fills in at least
                // 1, which passes the minimum-amount check.
                if (balance <= 100) {
                    toast("当前余额不足以提现")
                    return
                } else {
                    // The whole yuan of the balance in cents, as submit sends them: 12345 becomes "123".
                    findViewById<EditText>(R.id.et_money).setText("${balance / 100}")
                }
            }
            // A stored account with a non-zero id and a non-empty number leads to loading the
            // account list for the selection dialog. A null page, a null account, id 0 or a blank
            // number all fall through to WithdrawAccountActivity.
            R.id.ll_account -> {
                if (withdrawPage != null) {
                    // A null account passes this test but fails the empty-number check below, so
                    // it still reaches the setup screen.
                    if (withdrawPage?.userWithdrawalAccount == null || withdrawPage?.userWithdrawalAccount?.id != 0) {
                        if (!TextUtils.isEmpty(withdrawPage?.userWithdrawalAccount?.accountNo)) {
                            (mPresenter as WithdrawPresenter?)?.run {
                                val params: MutableMap<String, Any> = PublicParamsUtil.getPublicParams()
                                loadAccounts(params)
                            }
                            return
                        }
                    }
                }
                WithdrawAccountActivity.start(this@WithdrawActivity)
            }
        }
    }

    // Registers this activity as the click handler for the action-bar right title and four views,
    // then requests the page data. The back button only finishes.
    override fun setEvents() {
        action_bar.backBtn.setOnClickListener { finish() }
        action_bar.rightTitle.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_rule).setOnClickListener(this)
        findViewById<Button>(R.id.btn_complete).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_withdraw_all).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_account).setOnClickListener(this)
        val params: MutableMap<String, Any> = PublicParamsUtil.getPublicParams()
        (mPresenter as WithdrawPresenter).loadWithdrawPage(params)
    }

    override fun initDatas() {
    }

    override fun layoutId() = R.layout.activity_withdraw

    override fun initViews() {
        super.initViews()
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.balance_withdrawal, "#000000")
        action_bar.setRightTitle(R.string.withdraw_record, "#505050")
    }


    override fun initEventBus() = false

    // On status 1, the account row is shown only when the account exists with a non-zero id and a
    // non-empty number; otherwise the no-account hint appears. The balance text is then written
    // and the content stored. A failed or null result leaves withdrawPage unchanged.
    override fun onWithdrawPageLoaded(result: DataObject<WithdrawPageBean>?) {
        if (result != null) {
            if (result.status == 1) {
                result.content?.run {
                    if (userWithdrawalAccount != null && userWithdrawalAccount?.id != 0 && !TextUtils.isEmpty(userWithdrawalAccount?.accountNo)) {
                        findViewById<LinearLayout>(R.id.ll_account_info).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.tv_not_account).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_account_user).text =
                            userWithdrawalAccount?.accountNo

                    } else {
                        findViewById<LinearLayout>(R.id.ll_account_info).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_not_account).visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.tv_withdraw_money).text =
                        "当前资金余额：$balanceStr，"
                    withdrawPage = result.content
                }
            } else {
                toast(if (TextUtils.isEmpty(result.msg)) getString(R.string.network_err) else result.msg)
            }
        } else {
            toast(getString(R.string.network_err))
        }
    }

    // The first account whose state is 1 is shown and copied into withdrawPage before the dialog
    // opens with the full list. If no account has state 1, the current account stays as it is.
    override fun onAccountListLoaded(result: DataObject<ArrayList<AccountBean>>?) {
        if (result != null) {
            if (result.status == 1) {
                if (accountDialog == null) {
                    accountDialog = SelectAccountDialog()
                    accountDialog?.setOnAccountSelectListener(this)
                }
                for (accountBean in result.content) {
                    if (accountBean.state == 1) {
                        showAccount(accountBean)
                        break
                    }
                }
                accountDialog?.setAccountList(result.content)
                accountDialog?.show(supportFragmentManager, "selectAccount")
            } else {
                toast(if (TextUtils.isEmpty(result.msg)) getString(R.string.network_err) else result.msg)
            }
        } else {
            toast(getString(R.string.network_err))
        }
    }

    // On success, opens the withdrawal record screen and finishes this one so that it leaves the
    // back stack.
    override fun onWithdrawSubmitted(result: DataObject<Any>?) {
        if (result != null) {
            if (result.status == 1) {
                toast("提现申请成功")
                startActivity(Intent(this, WithdrawRecordActivity::class.java))
                finish()
            } else {
                toast(if (TextUtils.isEmpty(result.msg)) getString(R.string.network_err) else result.msg)
            }
        } else {
            toast(getString(R.string.network_err))
        }
    }

    override fun showLoading() {
        showLoadingDialog("加载中")
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    // Logs the throwable message only when it is non-empty, but still toasts a network error and
    // closes the loading dialog.
    override fun onError(throwable: Throwable?) {
        throwable?.run {
            if (!TextUtils.isEmpty(message)) {
                ALog.e(message)
            }
        }
        toast(getString(R.string.network_err))
        hideLoading()
    }

    fun createPresenter(): WithdrawPresenter {
        return WithdrawPresenter()
    }

    // Opens the account setup screen and closes the selection dialog.
    override fun onAccountSettingRequested() {
        WithdrawAccountActivity.start(this@WithdrawActivity)
        accountDialog?.dismissAllowingStateLoss()
    }

    override fun onAccountAddRequested() {
        AccountAddActivity.start(this@WithdrawActivity)
    }


    // A null selection is ignored. Otherwise the account is shown and stored, its id is passed to
    // the presenter's withdraw call, and the dialog closes.
    override fun onAccountSelected(accountBean: AccountBean?) {
        if (accountBean != null) {
            showAccount(accountBean)
            val params: MutableMap<String, Any> = PublicParamsUtil.getPublicParams()
            params["id"] = accountBean.id
            (mPresenter as WithdrawPresenter).withdraw(params)
            accountDialog?.dismissAllowingStateLoss()
        }

    }

    // Updates the account row and writes the account number and id into withdrawPage's account,
    // which submit reads. If the page or its account is null, only the views change.
    private fun showAccount(accountBean: AccountBean) {

        findViewById<LinearLayout>(R.id.ll_account_info).visibility =
            View.VISIBLE
        findViewById<TextView>(R.id.tv_not_account).visibility = View.GONE
        findViewById<TextView>(R.id.tv_account_user).text =
            accountBean.accountNo
        withdrawPage?.userWithdrawalAccount?.accountNo = accountBean.accountNo
        withdrawPage?.userWithdrawalAccount?.id = accountBean.id
    }

    // Only request code 1 is handled. Result code 2 closes the dialog and reloads the account
    // list, result code 3 reloads the whole page, and any other combination is ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 2 && requestCode == 1) {
            accountDialog?.dismissAllowingStateLoss()
            (mPresenter as WithdrawPresenter).run {
                val params: MutableMap<String, Any> = PublicParamsUtil.getPublicParams()
                loadAccounts(params)
            }

        } else if (resultCode == 3 && requestCode == 1) {
            (mPresenter as WithdrawPresenter).run {
                val params: MutableMap<String, Any> = PublicParamsUtil.getPublicParams()
                loadWithdrawPage(params)
            }
        }
    }
}
