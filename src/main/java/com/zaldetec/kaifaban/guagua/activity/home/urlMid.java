package com.zaldetec.kaifaban.guagua.activity.home;

/** A script's URL is "/<admin>/<name>.zip": the publisher's id and the project name. */
public class urlMid {
    public static String getScriptName(String url) {
        String[] p = parts(url);
        if (p == null) return "";
        String name = p[1];
        return name.endsWith(".zip") ? name.substring(0, name.length() - 4) : name;
    }

    public static String getAdminName(String url) {
        String[] p = parts(url);
        return p == null ? "" : p[0];
    }

    private static String[] parts(String url) {
        if (url == null) return null;
        String s = url.startsWith("/") ? url.substring(1) : url;
        int slash = s.lastIndexOf('/');
        if (slash <= 0 || slash == s.length() - 1) return null;
        return new String[]{s.substring(0, slash), s.substring(slash + 1)};
    }
}
