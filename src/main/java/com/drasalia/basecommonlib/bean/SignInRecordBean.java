package com.drasalia.basecommonlib.bean;

import java.util.List;

/** Sign-in calendar. */
public class SignInRecordBean {
    private List<Object> userSignRecordVos;
    private int totalSequentialDay;

    public List<Object> getUserSignRecordVos() {
        return userSignRecordVos;
    }

    public int getTotalSequentialDay() {
        return totalSequentialDay;
    }
}
