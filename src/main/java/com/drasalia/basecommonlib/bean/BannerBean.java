/*
 * Plain data holder for a banner entry: a jump address and jump type, an icon and an apk URL. Each
 * has a getter and setter and no checks, so any field may be null.
 */
package com.drasalia.basecommonlib.bean;

public class BannerBean {

  /**
   * 跳转地址
   */
  private String jump_url;
  /**
   * 跳转方式
   */
  private String jumpType;

  private String icon;

  private String apkUrl;

  public String getJump_url() {
    return jump_url;
  }

  public void setJump_url(String jump_url) {
    this.jump_url = jump_url;
  }

  public String getJumpType() {
    return jumpType;
  }

  public void setJumpType(String jumpType) {
    this.jumpType = jumpType;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getApkUrl() {
    return apkUrl;
  }

  public void setApkUrl(String apkUrl) {
    this.apkUrl = apkUrl;
  }
}
