/*
 * Sends account bind, unbind and verify requests through the repository. Each stream is moved from
 * the IO scheduler to the main thread, and its lifetime is tied to the view through AutoDispose.
 * Success results reach the view only while it is still attached, but errors go straight to
 * onError. verifyAndUnbind chains two requests: when verify returns status 1, it builds new public
 * parameters carrying the given id and calls unbindAccount, so that result arrives through
 * onUnbind.
 */
package com.lanberix.developerlibrary.mvp.presenter

import android.text.TextUtils
import com.example.arouter.ArouterApplcation
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.UnBindAccountContract
import com.lanberix.developerlibrary.mvp.model.UnBindAccountRepository
import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.RxSchedulers
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.utils.ToastUtils
import io.reactivex.functions.Consumer

/**
 * 已废弃
 */
@Deprecated("已废弃")
class UnBindAccountPresenter : BasePresenter<UnBindAccountContract.UnBindAccountContractView>(),
    UnBindAccountContract.UnBindAccountContractPresenter {

    private val model: UnBindAccountContract.Model by lazy { UnBindAccountRepository() }

    override fun unbindAccount(date: Map<String, Any>) {
        // The caller's map is sent as is; no public parameters are added here, unlike the unbind
        // issued from verifyAndUnbind.
        model.unbind(date)
                .compose(RxSchedulers.flowableIoToMain())
                .`as`(mView.bindAutoDispose())
                .subscribe(Consumer { t: DataObject<Any>? ->
                    if (isViewAttach) {
                        mView.onUnbind(t)
                    }
                }, Consumer { throwable ->
                    mView.onError(throwable)
                })
    }

    override fun bindAccount(date: Map<String, Any>) {
        model.bind(date)
                .compose(RxSchedulers.flowableIoToMain())
                .`as`(mView.bindAutoDispose())
                .subscribe(Consumer { t: DataObject<Any>? ->
                    if (isViewAttach) {
                        mView.onBind(t)
                    }
                }, Consumer { throwable ->
                    mView.onError(throwable)
                })
    }

    /**
     * This is a two-step flow. It verifies first, and only a verify response with status 1 goes on
     * to unbindAccount.
     */
    override fun verifyAndUnbind(date: Map<String, Any>, id: Int) {
        model.verify(date)
                .compose(RxSchedulers.flowableIoToMain())
                .`as`(mView.bindAutoDispose())
                .subscribe(Consumer { t: DataObject<Any>? ->
                    if (isViewAttach) {
                        // A null response or a status other than 1 ends the flow here: the loading
                        // indicator is hidden and a toast is shown instead of a view callback.
                        if (t != null) {
                            if (t.status == 1) {
                                val data = MD5Util.getPublicParams()
                                // The unbind request carries only the public parameters plus this
                                // id, not the map that was verified.
                                data["id"] = id
                                unbindAccount(data)
                            } else {
                                mView.hideLoading()
                                // A null or empty server message falls back to the network error
                                // string resource.
                                var msg = if(TextUtils.isEmpty(t.msg)) ArouterApplcation.getInstance().resources.getString(R.string.network_err) else t.msg
                                ToastUtils.show(msg)
                            }
                        } else {
                            mView.hideLoading()
                            ToastUtils.show(ArouterApplcation.getInstance().resources.getString(R.string.network_err))
                        }
                    }
                }, Consumer { throwable ->
                    mView.onError(throwable)
                })
    }

}
