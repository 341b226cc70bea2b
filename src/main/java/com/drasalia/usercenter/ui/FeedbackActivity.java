/*
 * Lets the user send written feedback together with a contact detail. Tapping the right-hand
 * action-bar title reaches onClick, which checks both fields and builds a request map from the
 * shared public parameters plus the content, contact and stored token. It hands that map to
 * FeedbackPresenter. The presenter answers through onSubmitResult: status 1 shows a toast and
 * closes the screen, and any other status shows the server message. showLoading and hideLoading
 * bracket the request, and onError handles failures.
 */
package com.drasalia.usercenter.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.FeedbackContract;
import com.drasalia.usercenter.mvp.presenter.FeedbackPresenter;

import java.util.Map;

public class FeedbackActivity extends SyvimexMvpActivity implements FeedbackContract.FeedbackView {


    /**
     * Both fields are bound in initViews and read only when submit is tapped. Their text is sent
     * as typed, without trimming, so a field holding only spaces passes the emptiness checks.
     */
    private EditText feedbackInput;
    private EditText contactInput;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        BaseActionBar actionBar = findViewById(R.id.action_bar);
        feedbackInput = findViewById(R.id.et_feedback);
        contactInput = findViewById(R.id.et_contact);

        actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(R.string.feedback,"#000000");
        actionBar.getBackBtn().setOnClickListener(v -> onBackClick(v));
        actionBar.setRightTitle("提交",R.color.color_505050);
        // The activity itself is the click listener here, so the submit tap arrives in onClick,
        // which recognises it by the right-title view id.
        actionBar.getRightTitle().setOnClickListener(this);
    }

    private void onBackClick(View v) {
        finish();
    }

    public FeedbackPresenter createPresenter() {
        FeedbackPresenter presenter = new FeedbackPresenter();
        return presenter;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_tv_view_actionBar_rightTitle) {
            String feedback = feedbackInput.getText().toString();
            if (TextUtils.isEmpty(feedback)){
                toast("反馈意见不能为空");
                return;
            }
            String contact = contactInput.getText().toString();
            if (TextUtils.isEmpty(contact)){
                toast("联系方式不能为空");
                return;
            }
            Map<String, Object> params = PublicParamsUtil.getPublicParams();
            params.put("content", feedback);
            params.put("contact", contact);
            // The token falls back to an empty string when none has been stored, and the request
            // is still sent in that case.
            params.put("token", (String) SharedPrefsUtil.getValue(this,"token",""));
            ((FeedbackPresenter) mPresenter).submitFeedback(params);
        }
    }

    @Override
    public void onSubmitResult(DataObject dataObject) {
        // Only status 1 counts as success. For any other status, an empty server message is
        // replaced by the generic network error string.
        if (!(1 == dataObject.getStatus())){
            toast(TextUtils.isEmpty(dataObject.getMsg()) ? getString(R.string.network_err) : dataObject.getMsg());
        } else {
            toast("反馈成功");
            finish();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog("提交中");
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        if (!TextUtils.isEmpty(e.getMessage()))
            toast(e.getMessage());
    }
}
