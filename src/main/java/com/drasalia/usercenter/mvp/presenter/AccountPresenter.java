package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;

import io.reactivex.Flowable;

/**
 * The account presenters' calls, with the loading indicator. Where a view takes the content or a
 * step, status 1 goes on and any other status reaches the view's onError with the server's message.
 */
abstract class AccountPresenter<V extends BaseView> extends BasePresenter<V> {

    interface OnSuccess<T> {
        void onSuccess(T content);
    }

    static BoxAPIService service() {
        return ApiClient.getInstance().getService();
    }

    <T> void request(Flowable<DataObject<T>> call, OnSuccess<T> onSuccess) {
        checked(call, result -> onSuccess.onSuccess(result.getContent()));
    }

    /** For the calls that declare no content type; the view gets the whole answer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void step(Flowable<DataObject> call, OnSuccess<DataObject> onSuccess) {
        checked((Flowable<DataObject<Object>>) (Flowable) call, onSuccess::onSuccess);
    }

    private <T> void checked(Flowable<DataObject<T>> call, ResultListener<T> onSuccess) {
        execution(call, result -> {
            if (result.getStatus() == 1) {
                onSuccess.onResult(result);
            } else {
                mView.onError(new Throwable(result.getMsg()));
            }
        }, true);
    }
}
