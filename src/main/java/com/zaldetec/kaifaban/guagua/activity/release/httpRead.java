/*
 * Wraps the script-publishing calls of socketServer and logs each request and reply. It turns the
 * raw replies into states, parsed objects, booleans or Chinese error texts for the UI.
 * getScriptReleaseState also leaves details in the static errWhy and hideScript fields, so callers
 * read those right after that call. readHttp and isNetworkAvailable handle plain HTTP reads,
 * checking connectivity through Ones.activity before fetching. Every method is static.
 */
package com.zaldetec.kaifaban.guagua.activity.release;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理网络访问（处理连接、读取内容、参数等）
 */
public class httpRead {
    /**
     * Only getScriptReleaseState writes this field.
     */
    public static String errWhy = "";    //记录读取报错信息
    /**
     * Set only when the state reply carries a numeric trailing line. It is never reset, so it
     * keeps the last value seen.
     */
    public static int hideScript = 0;   //是否隐藏的判断
    //脚本发布状态检测：返回首字符为状态，其后为错误信息
    public static String getScriptReleaseState(String url){
        // Cleared first so a reply without detail leaves no old message behind.
        errWhy = "";
        System.out.println("-----getReleaseState1:url=" + url);
        String sta = new socketServer().getScriptReleaseState(url);
        System.out.println("-----getReleaseState2:" + sta);
        // Example: the reply "2名字重复\r\n1" returns "2", sets errWhy to "名字重复" and, when
        // Util.isAllNum accepts "1", sets hideScript to 1. A reply of at most one character is
        // returned unchanged.
        if(sta.length() > 1){
            errWhy = sta.substring(1);
            if(errWhy.indexOf("\r\n") != -1){
                String t3a = errWhy.substring(errWhy.indexOf("\r\n")+2);
                // If Util.isAllNum rejects the tail, errWhy keeps the full text, including the
                // line break.
                if(Util.isAllNum(t3a)){
                    hideScript = new Integer(t3a);
                    errWhy = errWhy.substring(0,errWhy.indexOf("\r\n"));
                }
            }
            return sta.substring(0,1);
        }

        return sta;
    }

    //读取某个已发布的脚本信息
    //返回：值为null-错误，不为null-脚本发布信息
    public static scriptReleaseMsg getReleaseMsg(String url){
        scriptReleaseMsg msg = new scriptReleaseMsg();
        System.out.println("-----getReleaseMsg1:" + url);
        String a1 = new socketServer().getReleaseMsg(url);
        System.out.println("-----getReleaseMsg2:" + a1);
        try {
            // Malformed JSON or a missing required key throws JSONException, and the method then
            // returns null instead of a half-filled msg. Only tui_guang may be absent or null.
            // Numeric fields are stored as decimal strings.
            JSONObject jo = new JSONObject(a1);
            msg.id = "" + jo.getInt("id");      //脚本ID
            msg.name = jo.getString("name");        //脚本名称
            msg.gameid = "" + jo.getInt("gameid");        //所属游戏ID
            msg.stage = jo.getString("stage");
            msg.fee_type = "" + jo.getInt("fee_type");      //脚本收费类型
            msg.fee_price = "" + jo.getInt("fee_price");      //收费价格
            msg.introduce = jo.getString("introduce");    //脚本介绍
            msg.uid = "" + jo.getInt("uid");     //脚本发布者id
            msg.testTime = "" + jo.getInt("testTime");
            if(!jo.isNull("tui_guang")){
                msg.tuiGuang = jo.getString("tui_guang");
            }
            return msg;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------err:scriptReleaseMsg");
        return null;
    }


    /**
     * 脚本发布(新增)
     * @param sName  脚本名
     * @param gameid  所属游戏ID
     * @param feeType  收费模式
     * @param stage 游戏区服
     * @param uid  发布者ID
     * @param introduce  脚本介绍
     * @param time  时间
     * @param sign  签名
     * @param url  打包保存地址
     * @param flag  标志
     * @param testTime  免费试用时长
     * @param tuiGuang  推广信息
     * @param huoDong 游戏活动信息
     *
     *
     * @return  返回结果（错误提示）
     */
    public static String scriptRelease(String sName,
            String gameid, String feeType, String stage, String uid,
             String introduce, String time, String sign, String url, String flag,
                                       String testTime, String tuiGuang, String huoDong){

        // a1 only builds a log line in query form. The request itself passes every argument to
        // socketServer.scriptRelease, including stage and huoDong, which this line leaves out.
        String a1 = "-----param?name=" + sName;
        a1 = a1 + "&gameid=" + gameid;
        a1 = a1 + "&fee_type=" + feeType;
        a1 = a1 + "&uid=" + uid;
        a1 = a1 + "&introduce=" + introduce;
        a1 = a1 + "&time=" + time;
        a1 = a1 + "&sign=" + sign;
        a1 = a1 + "&url=" + url;
        a1 = a1 + "&flag=" + flag;
        a1 = a1 + "&testTime=" + testTime;
        a1 = a1 + "&tuiguang=" + tuiGuang;
        System.out.println("-----scriptRelease1:" + a1);
        String a2 = new socketServer().scriptRelease(sName, gameid,
                feeType, stage, uid, introduce, time, sign, url, flag, testTime, tuiGuang, huoDong);
        System.out.println("-----scriptRelease2:" + a2);
        // An empty return means success. An empty reply means no connection, known ERR codes map
        // to fixed texts, and any other reply is passed back as is.
        if(a2.equals("OK")){
            return "";
        }else if(a2.equals("")){
            return "错误:连接网络失败!";
        }else if(a2.equals("ERR")){
            return "错误:参数格式错误1";
        }else if(a2.equals("ERR-2")){
            return "错误:数据库异常1";
        }else if(a2.equals("ERR-3")){
            return "错误:参数格式错误2";
        }else if(a2.equals("ERR-4")){
            return "错误:md5验证不正确";
        }else if(a2.equals("ERR-5")){
            return "错误:暂无法修改，距上次提交间隔时间不到7天";
        }else if(a2.equals("ERR-6")){
            return "错误:数据库错误";
        }
        return a2;
    }

    /**
     * 检测脚本名是否已存在
     * @param uid  发布者ID
     * @param sName  脚本名
     * @return 是否存在，true-已存在
     */
    public static boolean checkScriptName(String uid, String sName){
        int a1 = new socketServer().checkScriptName(uid, sName);
        System.out.println("111111111111:checkScriptName=" + a1);
        // -3 means the name is taken. Other negative codes show a toast with the code but still
        // return false, as do zero and positive codes.
        if(a1 == -3){
            Util.toastMsg("已经包含了这个脚本名!", -3000);
            return true;
        }else if(a1 < 0){
            Util.toastMsg("错误:" + a1, -3000);
        }
        return false;
    }


    /**
     * 更新脚本时间
     * @param uid  发布者ID
     * @param url  指定的脚本打包目录
     * @return 错误为空，非错误显示内容
     */
    public static String updateScriptTime(String uid, String url){
        // Checked before any network call, so a uid that fails Util.isAllNum never reaches the
        // server.
        if(!Util.isAllNum(uid)){
            return "uid格式错误:" + uid;
        }
        System.out.println("-----updateScriptTime1:url=" + url);
        int a1 = new socketServer().updateScriptTime(uid, url);
        System.out.println("-----updateScriptTime2:" + a1);
        // Only 1 counts as success; any other code is put into the message.
        if(a1 == 1){
            return "";
        }
        return "更新脚本时间错误:(错误号:" + a1 + ")";
    }


    /**
     * 读取指定游戏的脚本列表
     * @param gameid  游戏ID
     * @param flag  列表的显示标志
     * @return 返回发布的脚本介绍json包
     */
    public static String readGameScriptList(String gameid, int flag){
        // The reply is returned without parsing.
        return new socketServer().readGameScriptList(gameid,flag);
    }

    /**
     * 从网络读取内容
     * @param url 地址
     * @return 返回读取的内容，空为连接错误
     */
    public static  String readHttp(String url){
        // An empty result therefore covers both no connection and an IOException from
        // HttpHelp.getRequest.
        if(!isNetworkAvailable(Ones.activity))      return "";

        try {
            new HttpHelp();
            return HttpHelp.getRequest(url);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 判断当前网络是否可用
     */
    public static boolean isNetworkAvailable(Activity activity)
    {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null)
        {
            return false;
        }
        else
        {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

            // Returns true as soon as any listed network reports CONNECTED. The state and type of
            // each entry checked are printed first.
            if (networkInfo != null && networkInfo.length > 0)
            {
                for (int i = 0; i < networkInfo.length; i++)
                {
                    System.out.println(i + "===状态===" + networkInfo[i].getState());
                    System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
