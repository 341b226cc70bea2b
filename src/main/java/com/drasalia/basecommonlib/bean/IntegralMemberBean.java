/*
 * Holds a member's points data: the point balance, the amount it can offset, a list of card values
 * and an activity switch. It also holds per-day and redeemable prices for the cip, vip and svip
 * tiers, an integer rule for each tier, and an invite link. Apart from the activity switch, every
 * accessor returns or stores its field unchanged. The switch is stored as an int but read as a
 * boolean, so its setter and getter have different types.
 */
package com.drasalia.basecommonlib.bean;

import java.util.List;

/**
 * @describe：积分会员信息
 */
public class IntegralMemberBean {

    /**
     * 积分数量
     */
    private int integralAmount;
    /**
     * 可抵消费金额
     */
    private double insteadDeduct;
    /**
     * 积分卡
     */
    private List<Integer> integralCard;
    /**
     * 活动开关 1：开启 0：关闭
     */
    private int activity11;
    /**
     * cip 单日的价格
     */
    private double cipDayPrice;
    /**
     * vip 单日的价格
     */
    private double vipDayPrice;
    /**
     * svip 单日的价格
     */
    private double svipDayPrice;
    /**
     * 邀请链接
     */
    private String inviteLink;
    /**
     * 可兑换的cip价格
     */
    private double cipPrice;
    /**
     * 可兑换的vip价格
     */
    private double vipPrice;
    /**
     * 可兑换的svip价格
     */
    private double svipPrice;
    /**
     * cip积分规则
     */
    private int cipIntegralRule;
    /**
     * vip积分规则
     */
    private int vipIntegralRule;
    /**
     * svip积分规则
     */
    private int svipIntegralRule;


    public int getIntegralAmount() {
        return integralAmount;
    }

    public void setIntegralAmount(int integralAmount) {
        this.integralAmount = integralAmount;
    }

    public double getInsteadDeduct() {
        return insteadDeduct;
    }

    public void setInsteadDeduct(double insteadDeduct) {
        this.insteadDeduct = insteadDeduct;
    }

    /**
     * Returns the same list object the setter stored, so any change a caller makes to it is seen
     * by every later reader of this bean; it is null until set.
     */
    public List<Integer> getIntegralCard() {
        return integralCard;
    }

    public void setIntegralCard(List<Integer> integralCard) {
        this.integralCard = integralCard;
    }

    /**
     * Maps the stored flag to a boolean: 1 gives true, while 0 and any other value, such as 2 or
     * -1, give false.
     */
    public boolean getActivity11() {
        return activity11 == 1;
    }

    /**
     * Takes the raw int; only a value of 1 later reads as on through getActivity11.
     */
    public void setActivity11(int activity11) {
        this.activity11 = activity11;
    }

    public double getCipDayPrice() {
        return cipDayPrice;
    }

    public void setCipDayPrice(double cipDayPrice) {
        this.cipDayPrice = cipDayPrice;
    }

    public double getVipDayPrice() {
        return vipDayPrice;
    }

    public void setVipDayPrice(double vipDayPrice) {
        this.vipDayPrice = vipDayPrice;
    }

    public double getSvipDayPrice() {
        return svipDayPrice;
    }

    public void setSvipDayPrice(double svipDayPrice) {
        this.svipDayPrice = svipDayPrice;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public void setInviteLink(String inviteLink) {
        this.inviteLink = inviteLink;
    }

    public double getCipPrice() {
        return cipPrice;
    }

    public void setCipPrice(double cipPrice) {
        this.cipPrice = cipPrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public double getSvipPrice() {
        return svipPrice;
    }

    public void setSvipPrice(double svipPrice) {
        this.svipPrice = svipPrice;
    }

    /**
     * The three rule fields are ints while the prices are doubles, so the rules hold whole numbers
     * only and read as 0 until set.
     */
    public int getCipIntegralRule() {
        return cipIntegralRule;
    }

    public void setCipIntegralRule(int cipIntegralRule) {
        this.cipIntegralRule = cipIntegralRule;
    }

    public int getVipIntegralRule() {
        return vipIntegralRule;
    }

    public void setVipIntegralRule(int vipIntegralRule) {
        this.vipIntegralRule = vipIntegralRule;
    }

    public int getSvipIntegralRule() {
        return svipIntegralRule;
    }

    public void setSvipIntegralRule(int svipIntegralRule) {
        this.svipIntegralRule = svipIntegralRule;
    }
}
