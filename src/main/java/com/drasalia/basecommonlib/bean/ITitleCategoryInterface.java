/*
 * Contract exposing a category string and a suspension-display flag.
 */
package com.drasalia.basecommonlib.bean;

public interface ITitleCategoryInterface {
  /**
   * 返回分类
   */
  String getTitleCategory();

  /**
   * 是否显示悬浮标题
   */
  boolean isShowSuspension();
}
