package com.zaldetec.kaifaban.guagua.activity.release;

import com.drasalia.basecommonlib.AppConfig;
import com.zaldetec.kaifaban.guagua.Util;

import java.io.IOException;

/**
 * The release server's protocol: one request per command (release/<command>?fields on the app's
 * server, a setting pointing at this machine), a plain-text answer; "" when the server can't be
 * reached.
 */
public class socketServer {
    private String call(String command, String... fields) {
        StringBuilder url = new StringBuilder(AppConfig.sApiUrl).append("release/").append(command);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(fields[i]).append('=').append(Util.stringToUrl(fields[i + 1]));
        }
        try {
            return HttpHelp.getRequest(url.toString());
        } catch (IOException e) {
            return "";
        }
    }

    private static int num(String s) {
        return Util.isAllNum(s.trim()) ? Integer.parseInt(s.trim()) : -1;
    }

    /** The games: "id|name┊id|name...". */
    public String getGameList() {
        return call("getGameList");
    }

    /** State digit (0 unpublished ... 6 hidden), the audit's note, then "\r\n" and the hidden flag. */
    public String getScriptReleaseState(String url) {
        return call("getScriptReleaseState", "url", url);
    }

    /** The published script's fields as JSON, "" when there is none. */
    public String getReleaseMsg(String url) {
        return call("getReleaseMsg", "url", url);
    }

    /** "OK" or an error code (ERR, ERR-2 ... ERR-6). */
    public String scriptRelease(String name, String gameid, String feeType, String stage, String uid, String introduce,
                                String time, String sign, String url, String flag, String testTime, String tuiGuang, String huoDong) {
        return call("scriptRelease", "name", name, "gameid", gameid, "fee_type", feeType, "stage", stage, "uid", uid,
                "introduce", introduce, "time", time, "sign", sign, "url", url, "flag", flag, "testTime", testTime,
                "tuiguang", tuiGuang, "huodong", huoDong);
    }

    /** -3 when the publisher has a script of this name already. */
    public int checkScriptName(String uid, String name) {
        return num(call("checkScriptName", "uid", uid, "name", name));
    }

    /** 1 when the script's time was updated. */
    public int updateScriptTime(String uid, String url) {
        return num(call("updateScriptTime", "uid", uid, "url", url));
    }

    public String readGameScriptList(String gameid, int flag) {
        return call("readGameScriptList", "gameid", gameid, "flag", String.valueOf(flag));
    }

    /** 1 when the user may publish (the account has a bound phone). */
    public int checkRelease(int uid) {
        return num(call("checkRelease", "uid", String.valueOf(uid)));
    }
}
