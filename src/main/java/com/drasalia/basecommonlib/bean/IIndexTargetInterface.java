/*
 * Contract for items that supply a comparison field and a pinyin-conversion flag.
 */
package com.drasalia.basecommonlib.bean;

public interface IIndexTargetInterface {

  /**
   * 返回当前实例要进行比较的字段
   */
  String getTarget();

  /**
   * 是否需要被转成拼音
   */
  boolean isNeedToPinyin();
}
