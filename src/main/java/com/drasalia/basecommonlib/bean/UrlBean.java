/*
 * Data holder for server-supplied addresses: h5, api and www URLs, an official website QR code, QQ
 * service and group strings, and a quitAd banner. Every field has a plain getter and setter. None
 * is validated or given a default, so each stays null until set.
 */
package com.drasalia.basecommonlib.bean;

public class UrlBean {

    private String h5Url;
    private String apiUrl;
    private String wwwUrl;
    private String officialWebsiteQrcode;
    private String qqService;
    private String qqGroup;
    /**
     * Reuses BannerBean, so it carries a jump URL, jump type, icon and apk URL.
     */
    private BannerBean quitAd;

    public BannerBean getQuitAd() {
        return quitAd;
    }

    public void setQuitAd(BannerBean quitAd) {
        this.quitAd = quitAd;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public String getQqService() {
        return qqService;
    }

    public void setQqService(String qqService) {
        this.qqService = qqService;
    }

    public String getOfficialWebsiteQrcode() {
        return officialWebsiteQrcode;
    }

    public void setOfficialWebsiteQrcode(String officialWebsiteQrcode) {
        this.officialWebsiteQrcode = officialWebsiteQrcode;
    }

    public String getWwwUrl() {
        return wwwUrl;
    }

    public void setWwwUrl(String wwwUrl) {
        this.wwwUrl = wwwUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
