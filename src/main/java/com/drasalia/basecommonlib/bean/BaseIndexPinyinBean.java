/*
 * Abstract base that adds a stored pinyin string to BaseIndexTagBean; subclasses implement
 * getTarget and isNeedToPinyin.
 */
package com.drasalia.basecommonlib.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexTagBean implements IIndexTargetInterface {
  private String baseIndexPinyin;

  public String getBaseIndexPinyin() {
    return baseIndexPinyin;
  }

  public void setBaseIndexPinyin(String baseIndexPinyin) {
    this.baseIndexPinyin = baseIndexPinyin;
  }
}
