/*
 * Shows the user's promotion rewards and sharing tools. initViews wires the views, routes most
 * taps to onClick and requests the data through PromotePresenter; a pull to refresh repeats the
 * same request. onPromoteDataLoaded keeps the loaded PromoteIncomeBean, fills the totals and picks
 * one of two sharing layouts, while the share buttons stay inert until that bean exists. Each
 * load, successful or not, ends the refresh indicator with the matching result.
 */
package com.drasalia.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.PromoteIncomeBean;
import com.drasalia.basecommonlib.dialog.PromoteShareDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.image.ImageLoader;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.PromoteContract;
import com.drasalia.usercenter.mvp.presenter.PromotePresenter;

import java.util.Map;

@Route(path = "/user/PromoteActivity")
public class PromoteActivity extends SyvimexMvpActivity implements PromoteContract.PromoteView{

    private ImageView headImage;
    private TextView incomeTotalText;
    private TextView promoteUserTotalText;
    private TextView surplusIntegralText;
    private LinearLayout promoteOneLayout;
    private LinearLayout promoteTwoLayout;
    private LinearLayout promoteTitleLayout;
    private TextView shareInfoText;
    private SmartRefreshLayout refreshLayout;
    /**
     * Null until the first successful load; the share branches of onClick check it before use, and
     * later refreshes replace it.
     */
    private PromoteIncomeBean promoteIncome;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Launches with a plain Intent; the class is also reachable through its route path
     * /user/PromoteActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PromoteActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_promote;
    }

    @Override
    public void initViews() {
        super.initViews();
        BaseActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setRightTitle(getString(R.string.promote_info), R.color.color_505050);
        actionBar.getRightTitle().setOnClickListener(this);
        actionBar.setMiddleTitle(R.string.promote_reward,"#000000");
        actionBar.getBackBtn().setOnClickListener(this::onBackClick);

        headImage = findViewById(R.id.iv_head);
        incomeTotalText = findViewById(R.id.tv_income_integral_total);
        promoteUserTotalText = findViewById(R.id.tv_promote_user_total);
        surplusIntegralText = findViewById(R.id.tv_surplus_integral);
        promoteTwoLayout = findViewById(R.id.ll_promote_two);
        shareInfoText = findViewById(R.id.tv_share_info);
        promoteOneLayout = findViewById(R.id.ll_promote_one);
        promoteTitleLayout = findViewById(R.id.ll_promote_title);

        refreshLayout = findViewById(R.id.srl);
        // Load more is disabled, so the layout only reports pull-down refreshes, each handled by
        // onRefresh.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        refreshLayout.setEnableLoadMore(false);
        incomeTotalText.setOnClickListener(this);
        findViewById(R.id.tv_reward).setOnClickListener(this);
        TextView promoteMallText = findViewById(R.id.tv_promote_mall);
        // setFlags replaces the paint's existing flags with only UNDERLINE_TEXT_FLAG, which is why
        // anti-aliasing is switched back on right after.
        promoteMallText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        promoteMallText.getPaint().setAntiAlias(true);
        promoteMallText.setOnClickListener(this);
        findViewById(R.id.ll_income_integral).setOnClickListener(this);
        findViewById(R.id.ll_promote_url).setOnClickListener(this);
        findViewById(R.id.ll_qr_code).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        Map<String, Object> params = PublicParamsUtil.getCommonParams();
        // The key is "promote" when AppConfig.sUrlMode is 0 and "promote_ry" for any other mode;
        // onRefresh builds the same parameters, so both places must change together.
        params.put("key", AppConfig.sUrlMode == 0 ? "promote" : "promote_ry");
        ((PromotePresenter) mPresenter).requestPromoteInfo(params);


    }

    private void onBackClick(View view){
        finish();
    }

    private void onRefresh(RefreshLayout layout){
        Map<String, Object> params = PublicParamsUtil.getCommonParams();
        params.put("key", AppConfig.sUrlMode == 0 ? "promote" : "promote_ry");
        ((PromotePresenter) mPresenter).requestPromoteInfo(params);
    }

    public PromotePresenter createPresenter() {
        return new PromotePresenter();
    }

    /**
     * Dispatches by view id. Both share dialogs take the invite link from the loaded
     * configuration, one paired with the invite copy and one with the QR-code copy, and do nothing
     * before data arrives. The copy button copies whatever shareInfoText currently shows, which a
     * load only sets when it picks promoteOneLayout.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_income_integral || i == R.id.id_tv_view_actionBar_rightTitle) {
            PromoteIncomeActivity.start(context);
        } else if (i == R.id.tv_reward) {
            RewardDetailActivity.start(context);
        }else if(i == R.id.tv_promote_mall){
            IntegralMallActivity.start(context);
        }else if(i == R.id.ll_promote_url){
            if(null != promoteIncome){
                PromoteShareDialog.newInstance(promoteIncome.getConfigurationVo().getInviteCopy(),
                        promoteIncome.getConfigurationVo().getInviteLink())
                        .show(getSupportFragmentManager(), "shareText");
            }
        }else if(i == R.id.ll_qr_code){
            if(null != promoteIncome){
                PromoteShareDialog.newQrInstance(promoteIncome.getConfigurationVo().getQrCodeCopy(),
                        promoteIncome.getConfigurationVo().getInviteLink())
                        .show(getSupportFragmentManager(), "shareText");
            }
        }else if(i == R.id.tv_copy){
            boolean copySuccess = AppSessionHelper.copyToClipboard(shareInfoText.getText().toString());
            toast(copySuccess ? "复制成功，可前往QQ或微信粘贴" : "复制失败，请重试");
        }
    }

    @Override
    public void onPromoteDataLoaded(DataObject<PromoteIncomeBean> data) {
        // Success needs status 1 and non-null content; anything else ends the refresh as failed
        // and toasts the server message, or the generic network error when that message is empty.
        if(1 == data.getStatus() && data.getContent() != null){
            promoteIncome = data.getContent();
            ImageLoader.load(context, promoteIncome.getConfigurationVo().getPromoteImg(), headImage, R.mipmap.ic_promote_head);
            incomeTotalText.setText(String.valueOf(promoteIncome.getTotalAmount()));
            promoteUserTotalText.setText(String.valueOf(promoteIncome.getPromoteNumber()));
            surplusIntegralText.setText(String.valueOf(promoteIncome.getAmount()));
            promoteTitleLayout.setVisibility(View.VISIBLE);
            // getButtonDisplay() must not be null here, since equals is called on it. "0" shows
            // the second layout; any other value shows the first and builds its share text from
            // login name, invite copy and invite link joined with no separator, e.g. name u1, copy
            // " invites you " and link L give "u1 invites you L".
            if(promoteIncome.getConfigurationVo().getButtonDisplay().equals("0")){
                promoteOneLayout.setVisibility(View.GONE);
                promoteTwoLayout.setVisibility(View.VISIBLE);
            }else{
                promoteOneLayout.setVisibility(View.VISIBLE);
                promoteTwoLayout.setVisibility(View.GONE);
                String shareText = AppSessionHelper.getLoginUserName() + promoteIncome.getConfigurationVo().getInviteCopy() + promoteIncome.getConfigurationVo().getInviteLink();
                shareInfoText.setText(shareText);
            }
            refreshLayout.finishRefresh(true);
        }else{
            refreshLayout.finishRefresh(false);
            toast(TextUtils.isEmpty(data.getMsg()) ? getString(R.string.network_err) : data.getMsg());
        }
    }

    /**
     * Request failure: toasts and ends the refresh as failed so the pull indicator does not keep
     * spinning.
     */
    @Override
    public void onError(Throwable e) {
        toast(getString(R.string.network_err));
        refreshLayout.finishRefresh(false);
    }
}
