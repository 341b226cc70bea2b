package com.drasalia.basecommonlib.bean;

import java.util.List;

/** Reward rules and copy texts. */
public class RewardInfoBean {
    private String promoteCopy;
    private String integralExchangeCopy;
    private List<IntegralRecommendVo> integralRecommendVoList;

    public String getPromoteCopy() {
        return promoteCopy;
    }

    public String getIntegralExchangeCopy() {
        return integralExchangeCopy;
    }

    public List<IntegralRecommendVo> getIntegralRecommendVoList() {
        return integralRecommendVoList;
    }

    public static class IntegralRecommendVo {
        private String name;
        private String remark;
        private int integral;

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
