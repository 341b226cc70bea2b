package com.drasalia.basecommonlib.bean;

import java.util.List;

/** Reward rules and copy texts. */
public class RewardInfoBean {
    private String promoteCopy;
    private String integralExchangeCopy;
    private List<Object> integralRecommendVoList;

    public String getPromoteCopy() {
        return promoteCopy;
    }

    public String getIntegralExchangeCopy() {
        return integralExchangeCopy;
    }

    public List<Object> getIntegralRecommendVoList() {
        return integralRecommendVoList;
    }
}
