package com.drasalia.basecommonlib.bean;

/** A helper app to download: type 1 cloud phone, 2/3 VM app (3 only the guide link). */
public class DownloadBean {
    private int type;
    private int recommend;
    private String icon;
    private String name;
    private long size;
    private String strategyUrl;
    private String content;
    private String packageName;
    private String url;

    public int getType() {
        return type;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getStrategyUrl() {
        return strategyUrl;
    }

    public String getContent() {
        return content;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }
}
