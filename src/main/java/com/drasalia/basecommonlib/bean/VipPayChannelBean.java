package com.drasalia.basecommonlib.bean;

/** A pay channel; checked is the local selection. */
public class VipPayChannelBean {
    private int id;
    private String identification;
    private String payButtonIconUrl;
    private String payButtonName;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getIdentification() {
        return identification;
    }

    public String getPayButtonIconUrl() {
        return payButtonIconUrl;
    }

    public String getPayButtonName() {
        return payButtonName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
