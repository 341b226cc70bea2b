package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.usercenter.mvp.contract.FeedbackContract;

import java.util.Map;

public class FeedbackPresenter extends AccountPresenter<FeedbackContract.FeedbackView> {

    /** content, contact, token */
    public void submitFeedback(Map<String, Object> params) {
        execution(service().feedback(params), result -> mView.onSubmitResult(result), true);
    }
}
