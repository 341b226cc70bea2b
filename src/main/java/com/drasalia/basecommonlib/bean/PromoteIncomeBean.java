/*
 * Data holder for promotion income: integer counts and amounts plus a nested ConfigurationVoBean
 * of display strings, all set through plain setters with no checks.
 */
package com.drasalia.basecommonlib.bean;

public class PromoteIncomeBean {

  /**
   * amount and totalAmount are plain ints; this class applies no unit, scaling or formatting.
   */
  private int amount;
  /**
   * Stays null until set, so callers reading its strings must check it first.
   */
  private ConfigurationVoBean configurationVo;
  private int id;
  private int promoteNumber;
  private int totalAmount;

  public int getAmount() {
    return amount;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public ConfigurationVoBean getConfigurationVo() {
    return configurationVo;
  }

  public void setConfigurationVo(ConfigurationVoBean configurationVo) {
    this.configurationVo = configurationVo;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getPromoteNumber() {
    return promoteNumber;
  }

  public void setPromoteNumber(int promoteNumber) {
    this.promoteNumber = promoteNumber;
  }

  public int getTotalAmount() {
    return totalAmount;
  }

  public void setTotalAmount(int totalAmount) {
    this.totalAmount = totalAmount;
  }

  /**
   * Static nested, so it can be built without a PromoteIncomeBean. It holds five strings: QR code
   * copy, promote image, button display, invite copy and invite link. Each has a getter and setter
   * with no validation.
   */
  public static class ConfigurationVoBean {
    private String qrCodeCopy;
    private String promoteImg;
    private String buttonDisplay;
    private String inviteCopy;
    private String inviteLink;

    public String getQrCodeCopy() {
      return qrCodeCopy;
    }

    public void setQrCodeCopy(String qrCodeCopy) {
      this.qrCodeCopy = qrCodeCopy;
    }

    public String getPromoteImg() {
      return promoteImg;
    }

    public void setPromoteImg(String promoteImg) {
      this.promoteImg = promoteImg;
    }

    public String getButtonDisplay() {
      return buttonDisplay;
    }

    public void setButtonDisplay(String buttonDisplay) {
      this.buttonDisplay = buttonDisplay;
    }

    public String getInviteCopy() {
      return inviteCopy;
    }

    public void setInviteCopy(String inviteCopy) {
      this.inviteCopy = inviteCopy;
    }

    public String getInviteLink() {
      return inviteLink;
    }

    public void setInviteLink(String inviteLink) {
      this.inviteLink = inviteLink;
    }


  }
}
