/*
 * Reads the logged-in user's phone number, login name, nickname and numeric id from
 * AppSessionHelper, replacing only an empty nickname with a placeholder.
 */
package com.zaldetec.kaifaban.guagua.activity.release;

import android.content.Context;

import com.drasalia.basecommonlib.session.AppSessionHelper;

//---------登录-存储---------

public class login_save {

    public static String getPhoneNum(Context context){
        return AppSessionHelper.getMobile();
    }

    public static String getUsername(Context context){
        return AppSessionHelper.getLoginUserName();
    }

    public static String getNickname(Context context){
        String a1 = AppSessionHelper.getNickname2();
        // An empty nickname is shown as "无昵称" instead.
        a1 = (a1.equals("")) ? "无昵称" : a1;
        return a1;
    }

    public static int getID(Context context){
        return AppSessionHelper.getUserId2();
    }
}
