package com.drasalia.usercenter.adapter;

import android.view.View;

import com.drasalia.basecommonlib.bean.RewardInfoBean;

import java.util.List;

/** Promotion reward rules: what the invited friend does, and the points it brings. */
public class RewardRuleAdapter extends BaseListAdapter<RewardInfoBean.IntegralRecommendVo> {

    public void setRuleList(List<RewardInfoBean.IntegralRecommendVo> rules) {
        setData(rules);
    }

    @Override
    protected void bind(View itemView, RewardInfoBean.IntegralRecommendVo item, int position) {
        setTexts(itemView, item.getName(), item.getRemark(), "+" + item.getIntegral() + "积分");
    }
}
