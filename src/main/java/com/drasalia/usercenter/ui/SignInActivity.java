/*
 * A daily sign-in screen. initDatas requests the sign-in record and the reward detail. The
 * reward-detail callback fills in the integral and share texts; if the user has not signed in
 * (flag 0), it enables the button and signs in at once. A successful sign-in shows a dialog, saves
 * the sign-in date through AppApi and re-runs initDatas to refresh both views. Two rows route
 * through ARouter to other screens.
 */
package com.drasalia.usercenter.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.api.AppApi;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.SignInRecordBean;
import com.drasalia.basecommonlib.bean.SignInRewardDetailBean;
import com.drasalia.basecommonlib.bean.SignIntegralBean;
import com.drasalia.basecommonlib.dialog.SignInDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MapUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.SignDateAdapter;
import com.drasalia.usercenter.mvp.contract.SignInContract;
import com.drasalia.usercenter.mvp.presenter.SignInPresenter;

/**
 * 签到
 */
@Route(path = "/user/SignInActivity")
public class SignInActivity extends SyvimexMvpActivity implements SignInContract.SignInView {

    private SignDateAdapter signDateAdapter;
    private TextView continuousSignText;
    private TextView signIntegralText;
    private TextView signHintText;
    private TextView shapeIntegralHintText;
    private TextView signInButton;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_sign_in;
    }

    public SignInPresenter createPresenter() {
        return new SignInPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        BaseActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("", "");
        actionBar.getBackBtn().setOnClickListener(v -> onBackClicked(v));

        continuousSignText = findViewById(R.id.tv_continuous_sign);
        signIntegralText = findViewById(R.id.tv_sign_integral);
        signHintText = findViewById(R.id.tv_sign_hint);
        shapeIntegralHintText = findViewById(R.id.tv_shape_integral_hint);
        signInButton = findViewById(R.id.tv_sign_in);
        // The activity itself is the click listener, and onClick dispatches by view id.
        signInButton.setOnClickListener(this);

        RecyclerView dateRecyclerView = findViewById(R.id.rv_date);
        // Lays the sign-in dates out as one horizontal row.
        dateRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        signDateAdapter = new SignDateAdapter();
        dateRecyclerView.setAdapter(signDateAdapter);

        findViewById(R.id.rl_integral).setOnClickListener(this);
        findViewById(R.id.rl_wool).setOnClickListener(this);
    }

    /**
     * Back 点击事件
     *
     * @param v View
     */
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Also called after a successful sign-in, so both the record and the reward detail are fetched
     * again.
     */
    @Override
    public void initDatas() {
        ((SignInPresenter) mPresenter).getSignInRecord(MapUtils.createParams());
        ((SignInPresenter) mPresenter).getSignInRewardDetail(MapUtils.createParams());
    }

    @Override
    public void onClick(View v) {
        // Integral row and wool row open other screens by route path; the button sends a manual
        // sign-in.
        if (v.getId() == R.id.rl_integral) {
            ARouter.getInstance().build("/user/PromoteActivity").navigation();
        } else if (v.getId() == R.id.rl_wool) {
            ARouter.getInstance().build("/app/OneStartUpActivity").navigation();
        } else if (v.getId() == R.id.tv_sign_in) {
            ((SignInPresenter) mPresenter).signIn(MapUtils.createParams());
        }
    }

    @Override
    public void onSignInResult(DataObject<SignIntegralBean> bean) {
        // A null response or a non-1 status falls through to the error toast.
        if (bean != null && bean.getStatus() == 1) {
            SignInDialog dialog = new SignInDialog();
            dialog.setSignInfo(bean.getContent());
            dialog.show(getSupportFragmentManager(), "signDialog");
            toast("");
            AppApi.saveSignInDate();
            // Refetches both data sets so the streak, dates and button reflect the new sign-in.
            initDatas();
        } else {
            toast(bean == null || TextUtils.isEmpty(bean.getMsg()) ? getString(R.string.network_err) : bean.getMsg());
        }
    }

    @Override
    public void onRewardDetailLoaded(DataObject<SignInRewardDetailBean> bean) {
        if (bean.getStatus() == 1 && bean.getContent() != null) {
            signHintText.setText(bean.getContent().getRewardCopywriter());
            // The total comes in hundredths and is cut down by integer division. Example: 12345
            // shows "123".
            signIntegralText.setText(String.valueOf(bean.getContent().getTotalIntegral() / 100));
            shapeIntegralHintText.setText("" + bean.getContent().getShareCount() + "/" + bean.getContent().getLinkClickCap() + "");
            // A flag of 0 means not yet signed: the button is enabled and a sign-in is sent at
            // once, without waiting for a tap.
            if (bean.getContent().getSignIsOrNot() == 0) {
                signInButton.setText("");
                signInButton.setBackgroundResource(R.drawable.shape_btn_bg_sign21);
                signInButton.setEnabled(true);
                ((SignInPresenter) mPresenter).signIn(MapUtils.createParams());
            } else {
                // Already signed: the date is saved locally and the button is disabled with the
                // gray background.
                AppApi.saveSignInDate();
                signInButton.setText("");
                signInButton.setBackgroundResource(R.drawable.shape_btn_bg_gray21);
                signInButton.setEnabled(false);
            }
        } else {
            toast(TextUtils.isEmpty(bean.getMsg()) ? getString(R.string.network_err) : bean.getMsg());
        }
    }

    @Override
    public void onSignRecordLoaded(DataObject<SignInRecordBean> bean) {
        if (bean.getStatus() == 1 && bean.getContent() != null) {
            // The date row is filled from the record list, and the streak count is highlighted in
            // the text below.
            signDateAdapter.setData(bean.getContent().getUserSignRecordVos());
            continuousSignText.setText(Html.fromHtml("已连续签到 " + "<font color='#ff7f2c'>" + bean.getContent().getTotalSequentialDay() + "</font> 天"));
        } else {
            toast(TextUtils.isEmpty(bean.getMsg()) ? getString(R.string.network_err) : bean.getMsg());
        }
    }
}
