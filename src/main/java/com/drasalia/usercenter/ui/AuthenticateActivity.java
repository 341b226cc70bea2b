/*
 * A real-name verification form. A submit tap checks that the name and ID fields are not empty,
 * then sends them with common params and the stored token through AuthenticatePresenter. A reply
 * with status 1 sets the session's real-name status and closes the screen; any other status or an
 * error is shown as a toast.
 */
package com.drasalia.usercenter.ui;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.AuthenticateContract;
import com.drasalia.usercenter.mvp.presenter.AuthenticatePresenter;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 实名认证页
 */
@Route(path = "/user/AuthenticateActivity")
public class AuthenticateActivity extends SyvimexMvpActivity implements View.OnClickListener, AuthenticateContract.AuthenticateView {

    private BaseActionBar actionBar;
    private TextView nameHint;
    private EditText nameInput;
    private TextView idCardHint;
    private EditText idCardInput;


    @Override
    public int layoutId() {
        return R.layout.activity_authenticate;
    }

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    public AuthenticatePresenter createPresenter() {
        return new AuthenticatePresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        nameInput = findViewById(R.id.et_authenticate_name);
        nameHint = findViewById(R.id.tv_name_hint);
        idCardInput = findViewById(R.id.et_authenticate_id_card);
        idCardHint = findViewById(R.id.tv_id_code_hint);
        TextView hint = findViewById(R.id.tv_hint);
        Button submit = findViewById(R.id.btn_complete);
        actionBar = findViewById(R.id.action_bar);
        submit.setOnClickListener(this);

        // Html.fromHtml turns the font tag into a red span inside the hint.
        hint.setText(Html.fromHtml("实名认证信息将用于开发者收益提现。实名认证信息中的<font color='#FF3B30'>用户身份信息需与提现到账账户一致</font>，否则提现无法审核通过。"));
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setEvents() {
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(com.drasalia.basecommonlib.R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(this::onBackClick);
        actionBar.setMiddleTitle(R.string.real_name_check, "#000000");
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public boolean initEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_complete) {
            // Both hints are hidden first, and the name is checked before the ID. At most one hint
            // shows per tap, for the first empty field.
            nameHint.setVisibility(View.INVISIBLE);
            idCardHint.setVisibility(View.INVISIBLE);
            String userName = nameInput.getText().toString();
            // TextUtils.isEmpty only rejects empty text, so whitespace-only input passes through
            // to the request.
            if (TextUtils.isEmpty(userName)) {
                nameHint.setVisibility(View.VISIBLE);
                return;
            }
            String idCardNo = idCardInput.getText().toString();
            if (TextUtils.isEmpty(idCardNo)) {
                idCardHint.setVisibility(View.VISIBLE);
                return;
            }
//参数
            Map<String, Object> params = PublicParamsUtil.getCommonParams();
            // The name and ID number go with fixed product and module codes. The token comes from
            // shared prefs and is "" if none is stored.
            params.put("realName", userName);
            params.put("iDCardNumber", idCardNo);
            params.put("productCode", "lewan");
            params.put("moduleCode", "common_real_name_type");
            params.put("token", (String) SharedPrefsUtil.getValue(this, "token", ""));
            ((AuthenticatePresenter)mPresenter).authenticate(params);
        }
    }

    @Override
    public void onAuthenticated(@NotNull DataObject<Object> data) {
        // Any status other than 1 shows the server message, or network_err if that message is
        // blank, and the form stays open.
        if (1 != data.getStatus()) {
            toast(TextUtils.isEmpty(data.getMsg()) ? getString(R.string.network_err) : data.getMsg());
            return;
        }

        // The session's real-name status is set before finishing, so screens shown afterwards read
        // the new value.
        AppSessionHelper.setRealNameStatus(1);
        toast("认证成功");
        finish();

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
        // Only a non-empty error message is shown. Otherwise the failure passes silently.
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            toast(throwable.getMessage());
        }

    }
}
