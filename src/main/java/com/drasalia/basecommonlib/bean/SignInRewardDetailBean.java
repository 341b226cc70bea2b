package com.drasalia.basecommonlib.bean;

/** Sign-in status and reward texts; signIsOrNot 1 when signed in today. */
public class SignInRewardDetailBean {
    private String rewardCopywriter;
    private int totalIntegral;
    private int shareCount;
    private int linkClickCap;
    private int signIsOrNot;

    public String getRewardCopywriter() {
        return rewardCopywriter;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getLinkClickCap() {
        return linkClickCap;
    }

    public int getSignIsOrNot() {
        return signIsOrNot;
    }
}
