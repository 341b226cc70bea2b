package com.drasalia.basecommonlib.bean;

import java.util.List;

/** Sign-in calendar. */
public class SignInRecordBean {
    private List<UserSignRecordVo> userSignRecordVos;
    private int totalSequentialDay;

    public List<UserSignRecordVo> getUserSignRecordVos() {
        return userSignRecordVos;
    }

    public int getTotalSequentialDay() {
        return totalSequentialDay;
    }

    public static class UserSignRecordVo {
        private String date;
        private int integral;
        private int signStatus;

        public String getDate() {
            return date;
        }

        public int getIntegral() {
            return integral;
        }

        public int getSignStatus() {
            return signStatus;
        }
    }
}
