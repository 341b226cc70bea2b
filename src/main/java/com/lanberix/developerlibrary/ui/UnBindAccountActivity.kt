/*
 * Screen that confirms the user's stored phone number with a verification code, then asks the
 * presenter to remove the account whose id arrives in the launching intent. setEvents wires two
 * throttled click streams: the send button passes phone parameters to the presenter's bindAccount,
 * and the next button passes the typed code and account id to verifyAndUnbind. The presenter
 * answers through onSendCodeResult and onUnbindResult. A status of 1 in onSendCodeResult starts
 * the resend countdown, and a status of 1 in onUnbindResult returns result code 2 and closes the
 * screen. The countdown handler and the countdown field are shared state, and onDestroy clears
 * that state.
 */
package com.lanberix.developerlibrary.ui

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.arouter.log.ALog
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.UnbindContract
import com.lanberix.developerlibrary.mvp.presenter.UnBindAccountPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.drasalia.basecommonlib.api.AppApi
import com.drasalia.basecommonlib.base.SyvimexMvpActivity
import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.download.StringUtils
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.PublicParamsUtil
import com.drasalia.basecommonlib.widget.BaseActionBar
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

@Deprecated("已废弃")
class UnBindAccountActivity : SyvimexMvpActivity<UnBindAccountPresenter>(), UnbindContract.UnBindAccountContractView {
    /**
     * Filled in setEvents from AppApi.getPhone. It is sent as the mobile parameter in both
     * requests and shown on screen only in its hideTel form.
     */
    private var phone: String = ""
    /**
     * Comes from the EXTRA_ID extra and stays 0 when the extra is missing.
     */
    private var accountId = 0
    // Ticks once per second to update the resend button until the countdown ends
    private val countdownHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Decrement happens before display, so the first tick shows 59s. A value of 1 shows
            // 1s, drops to 0 on the next tick, and takes the reset branch.
            countdown--
            findViewById<TextView>(R.id.tv_send).text =
                    Html.fromHtml("<font color='#ff0000'>" + countdown + "s后</font><font color='#000000'>重新获取</font>")
            findViewById<TextView>(R.id.tv_send).isEnabled = false
            if (countdown > 0) {
                sendMessageDelayed(obtainMessage(), 1000)
            } else {
                // Resetting to 60 lets the next successful send run a full countdown again.
                countdown = 60
                findViewById<TextView>(R.id.tv_send).setText(R.string.get_identifying_code)
                findViewById<TextView>(R.id.tv_send).isEnabled = true
            }
        }
    }
    /**
     * Declared after the handler, but the handler reads it only when a message is handled, after
     * construction.
     */
    private var countdown = 60

    override fun initPresenter(): BasePresenter<*> {
        return newPresenter()
    }

    override fun initDatas() {

    }

    override fun initEventBus(): Boolean {
        return false
    }

    override fun initViews() {
        super.initViews()
        findViewById<BaseActionBar>(R.id.action_bar).setActionBarBackgroundColor("#ffffff")
        findViewById<BaseActionBar>(R.id.action_bar).setBackBtnResource(R.drawable.back_black)
        findViewById<BaseActionBar>(R.id.action_bar).setMiddleTitle(R.string.unbind_verification, "#000000")
        findViewById<BaseActionBar>(R.id.action_bar).backBtn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    override fun setEvents() {
        phone = AppApi.getPhone()
        findViewById<TextView>(R.id.tv_phone).text = StringUtils.hideTel(phone)
        accountId=intent.getIntExtra(EXTRA_ID,0)
        // throttleFirst drops taps within two seconds of an accepted one. The button is disabled
        // only once a successful send result starts the countdown, so this is the only guard
        // before then.
        RxView.clicks(findViewById<TextView>(R.id.tv_send)).throttleFirst(2, TimeUnit.SECONDS)
            .subscribe(object : Consumer<Any?> {
                override fun accept(o: Any?) {
                    // This request passes the activity to getPublicParams, while the verify
                    // request below uses the no-argument call.
                    val params = PublicParamsUtil.getPublicParams(this@UnBindAccountActivity)
                    params["mobile"] = phone
                    params["identityType"] = "lewan"
                    params["productCode"] = "lewan"
                    (mPresenter as UnBindAccountPresenter).bindAccount(params)
                }
            })

        RxView.clicks(findViewById<TextView>(R.id.tv_next)).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : Consumer<Any?> {
                override fun accept(o: Any?) {
                    val code =
                        findViewById<EditText>(R.id.et_code)
                            .getText().toString()
                    // An empty code stops here, before any request is made and before the loading
                    // dialog is shown.
                    if (TextUtils.isEmpty(code)) {
                        this@UnBindAccountActivity.toast("验证码不能为空")
                        return
                    }
                    val params =
                        PublicParamsUtil.getPublicParams()
                    params["mobile"] = phone
                    params["verifyCode"] = code
                    params["productCode"] = "lewan"
                    params["identityType"] = "lewan"
                    (mPresenter as UnBindAccountPresenter).verifyAndUnbind(params,accountId)
                    // The dialog is opened after the request is issued. It is closed by
                    // hideLoading in onUnbindResult or onError.
                    showLoadingDialog("解绑中")
                }
            })
    }

    override fun layoutId(): Int {
        return R.layout.activity_account_unbind
    }

    override fun onClick(v: View?) {

    }

    fun newPresenter(): UnBindAccountPresenter {
        return UnBindAccountPresenter()
    }


    /**
     * Status 1 is treated as success. Any other status shows the server msg, or network_err when
     * msg is empty, and a null result also shows network_err.
     */
    override fun onSendCodeResult(`object`: DataObject<Any?>?) {
        if (`object` != null) {
            if (`object`.status == 1) {
                // Only a successful send starts the countdown, so failed requests leave the button
                // enabled.
                countdownHandler.sendMessage(countdownHandler.obtainMessage())
                toast(getString(R.string.send_identifying_code_to_tel_success))
            } else {
                toast(
                    if (TextUtils.isEmpty(`object`.msg)) getString(
                            R.string.network_err
                        ) else `object`.msg
                )
            }
        } else {
            toast(getString(R.string.network_err))
        }
    }

    /**
     * hideLoading at the end runs in every branch, so on success the dialog is dismissed twice.
     */
    override fun onUnbindResult(`object`: DataObject<Any?>?) {
        if (`object` != null) {
            if (`object`.status == 1) {
              dismissLoadingDialog()
                toast("移除成功")
                // Result code 2 goes back to the activity that called start, under request code 1.
                setResult(2)
                finish()
            } else {
                toast(
                    if (TextUtils.isEmpty(`object`.msg)) getString(
                            R.string.network_err
                        ) else `object`.msg
                )
            }
        } else {
            toast(getString(R.string.network_err))
        }
        hideLoading()
    }

    override fun showLoading() {
      showLoadingDialog("加载中")
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    /**
     * The throwable message is logged only when it is non-empty, while the user always sees
     * network_err.
     */
    override fun onError(throwable: Throwable?) {
        hideLoading()
        if (throwable != null && !TextUtils.isEmpty(throwable.message))
            ALog.e(throwable.message)
        toast(getString(R.string.network_err))
    }


    override fun onDestroy() {
        // Dropping pending messages stops the countdown from touching views after the activity is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_ID = "id"

        /**
         * Uses startActivityForResult, so the caller receives the result code 2 set on a
         * successful unbind under request code 1.
         */
        fun start(id: Int,activity: Activity) {
            val starter = Intent(activity, UnBindAccountActivity::class.java)
                .putExtra(EXTRA_ID, id)
            activity.startActivityForResult(starter, 1)
        }
    }
}
