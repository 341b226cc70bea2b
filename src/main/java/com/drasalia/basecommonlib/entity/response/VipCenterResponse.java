/*
 * Receives the user-center payload as a plain bean: profile fields, VIP and SVIP end times, states
 * and day counts, invitation values, an upgrade value and a nested card-info block. The card info
 * holds price values, an upgrade count and a list of cards, each with prices, types, validity, an
 * isChecked flag and an isBuy value. No method computes anything; each getter returns what was
 * stored. When Gson parses a payload, absent keys leave ints and longs at 0, booleans false and
 * references null.
 */
package com.drasalia.basecommonlib.entity.response;

import java.util.List;

/**
 * @描述: 用户中心解析
 */

public class VipCenterResponse {
    /**
     * Both end times are kept as strings and are not parsed into dates here. The matching
     * vipDayNum and svipDayNum are separate ints, and nothing in this class keeps the two in step.
     */
    private String vipEndTime;
    private int state;
    private int upgrade;
    private String nickname;
    private String svipEndTime;
    /**
     * Null when the payload has no vipCardInfo object, so a caller reaching into the card list
     * must check this level before reading vipCards.
     */
    private VipCardInfoEntity vipCardInfo;
    private String avatar;
    private String username;
    /**
     * Declared as an int rather than a boolean, so a JSON true or false would not parse into it;
     * the getter name getIsInvitation follows the field name as it stands.
     */
    private int isInvitation;
    private int gainInvitedDay;
    /**
     * The VIP and SVIP tiers each carry their own state, stored apart from the top-level state
     * field and not derived from it.
     */
    private int vipState;
    private int svipState;
    private int vipDayNum;
    private int svipDayNum;

    public int getIsInvitation() {
        return isInvitation;
    }

    public void setIsInvitation(int isInvitation) {
        this.isInvitation = isInvitation;
    }

    public int getGainInvitedDay() {
        return gainInvitedDay;
    }

    public void setGainInvitedDay(int gainInvitedDay) {
        this.gainInvitedDay = gainInvitedDay;
    }

    public int getVipDayNum() {
        return vipDayNum;
    }

    public void setVipDayNum(int vipDayNum) {
        this.vipDayNum = vipDayNum;
    }

    public int getSvipDayNum() {
        return svipDayNum;
    }

    public void setSvipDayNum(int svipDayNum) {
        this.svipDayNum = svipDayNum;
    }

    public int getVipState() {
        return vipState;
    }

    public void setVipState(int vipState) {
        this.vipState = vipState;
    }

    public int getSvipState() {
        return svipState;
    }

    public void setSvipState(int svipState) {
        this.svipState = svipState;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSvipEndTime(String svipEndTime) {
        this.svipEndTime = svipEndTime;
    }

    public void setVipCardInfo(VipCardInfoEntity vipCardInfo) {
        this.vipCardInfo = vipCardInfo;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSvipEndTime() {
        return svipEndTime;
    }

    public VipCardInfoEntity getVipCardInfo() {
        return vipCardInfo;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getState() {
        return state;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Groups the pricing values with the list of cards; like the outer class, it only stores and
     * returns values.
     */
    public static class VipCardInfoEntity {
        /**
         * Prices here are ints. Unlike unitPriceStr, which is a String, originalPriceStr is
         * declared int, so its JSON value must be numeric for Gson to fill it.
         */
        private int originalPrice;
        private int originalPriceStr;
        private int unitPrice;
        /**
         * Null when the payload omits it, and stored by reference: setVipCards keeps the caller's
         * list, so later changes to that list show through getVipCards.
         */
        private List<VipCardsEntity> vipCards;
        private String unitPriceStr;
        private int upgradeNum;

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getOriginalPriceStr() {
            return originalPriceStr;
        }

        public void setOriginalPriceStr(int originalPriceStr) {
            this.originalPriceStr = originalPriceStr;
        }

        public void setUnitPrice(int unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setVipCards(List<VipCardsEntity> vipCards) {
            this.vipCards = vipCards;
        }

        public void setUnitPriceStr(String unitPriceStr) {
            this.unitPriceStr = unitPriceStr;
        }

        public void setUpgradeNum(int upgradeNum) {
            this.upgradeNum = upgradeNum;
        }

        public int getUnitPrice() {
            return unitPrice;
        }

        public List<VipCardsEntity> getVipCards() {
            return vipCards;
        }

        public String getUnitPriceStr() {
            return unitPriceStr;
        }

        public int getUpgradeNum() {
            return upgradeNum;
        }

        /**
         * One card entry. Its prices come both as ints and as strings, stored side by side;
         * neither form is derived from the other here.
         */
        public static class VipCardsEntity {
            private String totalPriceStr;
            private int totalPrice;
            private String name;
            private int cardType;
            private int discountPrice;
            private int vipType;
            private int id;
            private String discountPriceStr;

            /**
             * beInvitedDay is a long while validDays is an int, and neither is checked against the
             * other in this class.
             */
            private long beInvitedDay;
            private int validDays;
            /**
             * Because the field is named isChecked, Gson binds it to the JSON key isChecked, not
             * checked. setChecked and isChecked read and write this same field, so a value set
             * locally cannot be told apart from one parsed from the payload.
             */
            private boolean isChecked;
            /**
             * An int rather than a boolean; the class attaches no meaning to any particular value,
             * leaving that to callers.
             */
            private int isBuy;

            public long getBeInvitedDay() {
                return beInvitedDay;
            }

            public void setBeInvitedDay(long beInvitedDay) {
                this.beInvitedDay = beInvitedDay;
            }

            public int getIsBuy() {
                return isBuy;
            }

            public void setIsBuy(int isBuy) {
                this.isBuy = isBuy;
            }

            @Override
            public String toString() {
                // Prints every card field except beInvitedDay and isBuy.
                return "VipCardsEntity{" +
                        "totalPriceStr='" + totalPriceStr + '\'' +
                        ", totalPrice=" + totalPrice +
                        ", name='" + name + '\'' +
                        ", cardType=" + cardType +
                        ", discountPrice=" + discountPrice +
                        ", vipType=" + vipType +
                        ", id=" + id +
                        ", discountPriceStr='" + discountPriceStr + '\'' +
                        ", validDays=" + validDays +
                        ", isChecked=" + isChecked +
                        '}';
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public void setTotalPriceStr(String totalPriceStr) {
                this.totalPriceStr = totalPriceStr;
            }

            public void setTotalPrice(int totalPrice) {
                this.totalPrice = totalPrice;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCardType(int cardType) {
                this.cardType = cardType;
            }

            public void setDiscountPrice(int discountPrice) {
                this.discountPrice = discountPrice;
            }

            public void setVipType(int vipType) {
                this.vipType = vipType;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setDiscountPriceStr(String discountPriceStr) {
                this.discountPriceStr = discountPriceStr;
            }

            public void setValidDays(int validDays) {
                this.validDays = validDays;
            }

            public String getTotalPriceStr() {
                return totalPriceStr;
            }

            public int getTotalPrice() {
                return totalPrice;
            }

            public String getName() {
                return name;
            }

            public int getCardType() {
                return cardType;
            }

            public int getDiscountPrice() {
                return discountPrice;
            }

            public int getVipType() {
                return vipType;
            }

            public int getId() {
                return id;
            }

            public String getDiscountPriceStr() {
                return discountPriceStr;
            }

            public int getValidDays() {
                return validDays;
            }
        }
    }
}
