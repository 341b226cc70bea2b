/*
 * Holds the attached view of type V and runs Flowable streams of DataObject results on schedulers
 * from SchedulerTransformer, bound to the view's auto-dispose scope. Callers attach a view before
 * calling execution and detach it when the view goes away. Results and errors reach listeners only
 * while a view is still attached.
 */
package com.drasalia.basecommonlib.base;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.retry.SchedulerTransformer;

import io.reactivex.Flowable;

public class BasePresenter<V extends BaseView> {
  /**
   * Set by attachView and cleared by detachView; null means no view, which is what isViewAttach
   * tests.
   */
  protected V mView;

  public interface ResultListener<T> {
    void onResult(DataObject<T> dataObj);
  }

  public interface ErrorListener {
    void onError(Throwable err);
  }

  public void attachView(V view) {
    mView = view;
  }

  public void detachView() {
    mView = null;
  }

  public boolean isViewAttach() {
    return mView != null;
  }

  /**
   * The shorter overloads pass a null ErrorListener, so their errors go to mView.onError.
   */
  public <T> void execution(Flowable<DataObject<T>> observable, ResultListener<T> resultListener) {
    execution(observable, resultListener, null, false);
  }

  public <T> void execution(Flowable<DataObject<T>> observable, ResultListener<T> resultListener, boolean showLoading) {
    execution(observable, resultListener, null, showLoading);
  }

  /**
   * A view must be attached when this is called, because showLoading and bindAutoDispose use mView
   * right away. hideLoading runs on completion or error.
   */
  public <T> void execution(Flowable<DataObject<T>> observable, ResultListener<T> resultListener, ErrorListener errorListener, boolean showLoading) {
    if (showLoading) {
      mView.showLoading();
    }
    observable.compose(SchedulerTransformer.applySchedulers())
        .as(mView.bindAutoDispose())
        .subscribe(dataObj -> {
          // The view may be detached between subscribe and delivery, so results arriving after
          // that are dropped.
          if (isViewAttach()) {
            resultListener.onResult(dataObj);
          }
        }, err -> {
          if (isViewAttach()) {
            if (AppConfig.debugEnabled) {
              err.printStackTrace();
            }
            if (showLoading) {
              mView.hideLoading();
            }
            // With a null errorListener the error goes to the view's own onError; otherwise the
            // view's onError is not called.
            if (errorListener == null) {
              mView.onError(err);
            } else {
              errorListener.onError(err);
            }
          }
        }, () -> {
          // Hides loading only if it was shown above.
          if (showLoading && isViewAttach()) {
            mView.hideLoading();
          }
        });
  }
}
