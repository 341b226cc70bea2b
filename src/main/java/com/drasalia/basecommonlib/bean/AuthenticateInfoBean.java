package com.drasalia.basecommonlib.bean;

/** The real-name record of the user. */
public class AuthenticateInfoBean {
    private String realName;
    private String idCardNumber;

    public String getRealName() {
        return realName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }
}
