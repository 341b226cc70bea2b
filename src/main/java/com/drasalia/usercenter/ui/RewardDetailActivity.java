/*
 * Shows the reward-rules screen. initViews sets up the action bar, binds the two text views and
 * attaches a rule adapter to the RecyclerView, and only then asks the presenter for reward info
 * with the public request params. The presenter answers through onRewardInfoLoaded, which either
 * shows a network-error toast or fills both texts and the adapter's rule list.
 */
package com.drasalia.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.RewardInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.RewardRuleAdapter;
import com.drasalia.usercenter.mvp.contract.RewardDetailContract;
import com.drasalia.usercenter.mvp.presenter.RewardDetailPresenter;

public class RewardDetailActivity extends SyvimexMvpActivity implements RewardDetailContract.RewardDetailView {

    private TextView vipExchangeText;
    private TextView rewardText;
	private RewardRuleAdapter ruleAdapter;

    /**
     * Delegates to createPresenter, so mPresenter is a RewardDetailPresenter, which the cast in
     * initViews relies on.
     */
    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Opens this screen from any Context with an explicit intent that carries no extras.
     */
    public static void start(final Context context) {
        Intent intent = new Intent(context, RewardDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        BaseActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("奖励细则", "#000000");

        actionBar.getBackBtn().setOnClickListener(this::onBackClick);

        vipExchangeText = findViewById(R.id.tv_vip_exchange);
        rewardText = findViewById(R.id.tv_reward);
        RecyclerView ruleView = findViewById(R.id.rv_rule);
        ruleAdapter = new RewardRuleAdapter();
        ruleView.setAdapter(ruleAdapter);
        ((RewardDetailPresenter) mPresenter).getRewardInfo(PublicParamsUtil.getPublicParams());
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_reward_detail;
    }

    public RewardDetailPresenter createPresenter() {
        return new RewardDetailPresenter();
    }

    @Override
    public void onRewardInfoLoaded(DataObject<RewardInfoBean> dataObject) {
        // Status 1 is the only value treated as success; a null object, any other status or null
        // content all end in the same error toast.
        if ((dataObject == null) || (dataObject.getStatus() != 1) || dataObject.getContent() == null) {
            toast(getString(R.string.network_err));
        } else {
            // The promote copy is prefixed with a minus sign, so "10" is shown as "-10".
            rewardText.setText("-" + dataObject.getContent().getPromoteCopy());
            vipExchangeText.setText(dataObject.getContent().getIntegralExchangeCopy());
            ruleAdapter.setRuleList(dataObject.getContent().getIntegralRecommendVoList());
        }
    }
}
