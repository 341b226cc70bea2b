/*
 * Lets the user redeem an exchange code for membership time. onClick rejects an empty code, shows
 * a loading dialog and passes the code with the public parameters to the presenter. The presenter
 * answers through onExchangeResult or onError, and both close the loading dialog. A successful
 * result posts an ExchangeEvent, shows a hint dialog with the granted time highlighted and clears
 * the input. The action bar's right title opens the user's own code list through
 * MyExchangeActivity.
 */
package com.drasalia.usercenter.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.ExchangeCodeBean;
import com.drasalia.basecommonlib.dialog.CommonHintDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.event.ExchangeEvent;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.ExchangeContract;
import com.drasalia.usercenter.mvp.presenter.ExchangePresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/user/ExchangeActivity")
public class ExchangeActivity extends SyvimexMvpActivity<ExchangePresenter> implements ExchangeContract.ExchangeView {

    private EditText codeInput;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    public void initViews() {
        super.initViews();

        BaseActionBar mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarBackgroundColor("#ffffff");
        mActionBar.setBackBtnResource(R.drawable.back_black);
        mActionBar.setMiddleTitle(R.string.carmi_exchange, "#000000");
        mActionBar.getBackBtn().setOnClickListener(this::onBackClicked);
        mActionBar.setRightTitle("我的兑换码", R.color.color_505050);
        mActionBar.getRightTitle().setOnClickListener(this::onRightTitleClicked);

        codeInput = findViewById(R.id.et_exchange);
        ImageView headImageView = findViewById(R.id.iv_exchange_head);
        // The header image depends on AppConfig.sUrlMode: 0 picks ic_hw_exchange, and any other
        // value picks ic_ry_exchange.
        headImageView.setImageResource(AppConfig.sUrlMode == 0 ? R.drawable.ic_hw_exchange : R.drawable.ic_ry_exchange);

        // Clicks on tv_exchange are sent to onClick, which starts the redemption.
        registerOnClick(R.id.tv_exchange);

        TextView contentTextView = findViewById(R.id.tv_content);
        // The brand name from AppConfig is placed into the description through String.format.
        contentTextView.setText(String.format("本兑换页可用于兑换%sVIP、SVIP会员，兑换完成后立即获得相应权益", AppConfig.sBrandName));
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onRightTitleClicked(View v) {
        MyExchangeActivity.start(context);
    }

    public ExchangePresenter createPresenter() {
        return new ExchangePresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_exchange) {
            String code = codeInput.getText().toString();
            if (TextUtils.isEmpty(code)) {
                toast("兑换码不能为空");
                return;
            }

            // The loading dialog opened here is closed by hideLoading in both the result and error
            // paths.
            showLoadingDialog("兑换中");
            Map<String, Object> params = PublicParamsUtil.getPublicParams();
            params.put("exchangeCode", code);
            mPresenter.exchange(params);
        }
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        // Any failure gives the generic network error toast; the exception's own message is not
        // shown.
        hideLoading();
        toast(getString(R.string.network_err));
    }

    @Override
    public void onExchangeResult(DataObject<ExchangeCodeBean> result) {
        hideLoading();
        // Success needs status 1 and a non-null content; a status of 1 with no content is treated
        // as a failure.
        if (result.getStatus() == 1 && result.getContent() != null) {
            // ExchangeEvent is posted so any EventBus subscriber can react to the new membership
            // state.
            EventBus.getDefault().post(new ExchangeEvent());
            SpannableString spr = new SpannableString("您已获得" + result.getContent().getExchangeVipTip() + "体验时长。");
            // The span starts after the four-character prefix 您已获得 and covers exactly the tip. For
            // example, a two-character tip gets the span from 4 to 6, which leaves the trailing
            // 体验时长。 uncoloured.
            spr.setSpan(new ForegroundColorSpan(Color.parseColor("#B37012")), 4, result.getContent().getExchangeVipTip().length() + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommonHintDialog.newInstance(spr, "兑换成功", "好的", null).show(getSupportFragmentManager(), "showExchangeHint");
            // Clearing the field after success keeps the same code from being sent again by
            // mistake.
            codeInput.setText("");
        } else {
            // When the server gives no message, the generic network error text is shown instead.
            toast(TextUtils.isEmpty(result.getMsg()) ? getString(R.string.network_err) : result.getMsg());
        }
    }
}
