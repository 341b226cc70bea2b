/*
 * Serializable payment-order result with public fields: a status and msg plus a ContentBean of
 * order details.
 */
package com.drasalia.basecommonlib.bean;

import java.io.Serializable;

public class SdkPayOrderBean implements Serializable {

  public int status;
  public String msg;
  public ContentBean content;

  public static class ContentBean implements Serializable {

    public String appId;
    public String orderNo;
    public int amount;
    public String signature;
    public String productName;
    /**
     * Unlike the other fields, which start as null or 0, attach starts as an empty string.
     */
    public String attach = "";
    public String bmbOrderNo;
    public String notifyUrl;
  }
}
