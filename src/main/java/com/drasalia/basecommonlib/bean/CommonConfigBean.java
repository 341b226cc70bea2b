/*
 * Carries app-wide configuration values: the splash and quit banners, a run-time hint that holds
 * two URLs, contact group and service strings, a QR code string, and the site, API and H5 base
 * URLs. Every member is a plain getter and setter pair with no checks or defaults. Each field
 * therefore stays null until its setter runs, and callers must handle null themselves. The nested
 * RunHintBean groups the two hint URLs and is reached through getRunHint.
 */
package com.drasalia.basecommonlib.bean;

public class CommonConfigBean {

   /**
    * 开屏广告
    */
   private BannerBean splashAd;
   /**
    * 运行时Tip
    */
   private RunHintBean runHint;
   /**
    * 退出弹出框
    */
   private BannerBean quitAd;
   /**
    * 官方QQ群
    */
   private String qqGroup;
   /**
    * 官方客服qq
    */
   private String qqService;
   /**
    * 官网扫码
    */
   private String officialWebsiteQrcode;
   /**
    * 官网地址
    */
   private String wwwUrl;
   /**
    * app接口地址
    */
   private String apiUrl;
   /**
    * H5页面地址
    */
   private String h5Url;
   /**
    * 开发者QQ群
    */
   private String qqDeveloperGroup;

   public String getQqDeveloperGroup() {
      return qqDeveloperGroup;
   }

   public void setQqDeveloperGroup(String qqDeveloperGroup) {
      this.qqDeveloperGroup = qqDeveloperGroup;
   }

   /**
    * The splash and quit entries share the BannerBean type, so a change to BannerBean affects both
    * of them.
    */
   public BannerBean getSplashAd() {
      return splashAd;
   }

   public void setSplashAd(BannerBean splashAd) {
      this.splashAd = splashAd;
   }

   public RunHintBean getRunHint() {
      return runHint;
   }

   public void setRunHint(RunHintBean runHint) {
      this.runHint = runHint;
   }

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

   /**
    * The API URL and the other URL strings are returned exactly as stored; no scheme, host or
    * trailing slash is added here.
    */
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

   /**
    * Static nested class, so it can be created without an outer CommonConfigBean instance; like
    * the outer class, it leaves both URLs null until they are set.
    */
   public static class RunHintBean {

      /**
       * 云手机相关
       */
      private String cloudPhoneUrl;
      /**
       * 虚拟APP相关
       */
      private String virtualAppUrl;

      public String getCloudPhoneUrl() {
         return cloudPhoneUrl;
      }

      public void setCloudPhoneUrl(String cloudPhoneUrl) {
         this.cloudPhoneUrl = cloudPhoneUrl;
      }

      public String getVirtualAppUrl() {
         return virtualAppUrl;
      }

      public void setVirtualAppUrl(String virtualAppUrl) {
         this.virtualAppUrl = virtualAppUrl;
      }
   }
}
