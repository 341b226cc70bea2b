/*
 * Shows the stored real-name details. setEvents sets up the action bar and asks the presenter to
 * load the info. onInfoLoaded then fills the name and ID views when the status is 1, and otherwise
 * toasts the server message.
 */
package com.drasalia.usercenter.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.AuthenticateInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.AuthenticateInfoContract;
import com.drasalia.usercenter.mvp.presenter.AuthenticateInfoPresenter;

public class AuthenticateInfoActivity extends SyvimexMvpActivity implements View.OnClickListener, AuthenticateInfoContract.AuthenticateInfoView {
    private BaseActionBar actionBar;
    private TextView userNameView;
    private TextView idCardView;
    /**
     * Starts empty and is filled from shared prefs in setEvents if still empty.
     */
    private String token = "";

    @Override
    public int layoutId() {
        return R.layout.activity_authenticate_info;
    }

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    public AuthenticateInfoPresenter createPresenter() {
        return new AuthenticateInfoPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();

        userNameView = findViewById(R.id.tv_user_name);
        idCardView = findViewById(R.id.tv_id_card);
        actionBar = findViewById(R.id.action_bar);
    }

    @Override
    public void setEvents() {
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(com.drasalia.basecommonlib.R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(this::onBackClick);
        actionBar.setMiddleTitle(R.string.real_name_check, "#000000");

        // The token is read before the load request and defaults to "" when nothing is stored.
        if (TextUtils.isEmpty(token)) {
            token = (String) SharedPrefsUtil.getValue(this, "token", "");
        }
        ((AuthenticateInfoPresenter)mPresenter).loadInfo();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onInfoLoaded(DataObject<AuthenticateInfoBean> data) {
        // Status 1 means success. Otherwise the server message is toasted, falling back to
        // network_err when it is blank.
        if (1 != data.getStatus()) {
            toast(TextUtils.isEmpty(data.getMsg()) ? getString(R.string.network_err) : data.getMsg());
        }else {
            // On status 1 the content is read directly, so the reply must carry it.
            userNameView.setText(data.getContent().getRealName());
            idCardView.setText(data.getContent().getIdCardNumber());
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable throwable) {
        // A blank error message produces no toast.
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            toast(throwable.getMessage());
        }

    }
}
