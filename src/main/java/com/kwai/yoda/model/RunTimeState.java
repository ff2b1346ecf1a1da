package com.kwai.yoda.model;

import java.util.Map;
import java.util.Set;

/**
 * The page's state while it runs: first copied from its launch model, then changed by the page
 * through the bridge (status bar, back button behaviour, title bar buttons).
 */
public class RunTimeState {
  public String mUrl;
  public String mBizId;
  public String mName;
  public Set<String> mHyIdSet;
  public String mTitle;
  public String mTitleColor;
  public String mTopBarPosition;
  public String mTopBarBgColor;
  public String mTopBarBorderColor;
  public String mStatusBarColorType;
  public String mStatusBarPosition;
  public String mSlideBackBehavior;
  public String mWebViewBgColor;
  public String mProgressBarColor;
  public boolean mEnableErrorPage;
  /** What the physical back button does: "none", "close" or the default back-or-close. */
  public String mPhysicalBackBehavior;
  /** The title bar buttons shown, by position id. */
  public Map<String, ButtonParams> mTitleButtonInfoMap;

  public void setUrl(String url) {
    mUrl = url;
  }

  public void setBizId(String bizId) {
    mBizId = bizId;
  }

  public void setName(String name) {
    mName = name;
  }

  public void setHyIdSet(Set<String> hyIdSet) {
    mHyIdSet = hyIdSet;
  }

  public void setTitle(String title) {
    mTitle = title;
  }

  public void setTitleColor(String titleColor) {
    mTitleColor = titleColor;
  }

  public void setTopBarPosition(String topBarPosition) {
    mTopBarPosition = topBarPosition;
  }

  public void setTopBarBgColor(String topBarBgColor) {
    mTopBarBgColor = topBarBgColor;
  }

  public void setTopBarBorderColor(String topBarBorderColor) {
    mTopBarBorderColor = topBarBorderColor;
  }

  public String getStatusBarColorType() {
    return mStatusBarColorType;
  }

  public void setStatusBarColorType(String statusBarColorType) {
    mStatusBarColorType = statusBarColorType;
  }

  public String getStatusBarPosition() {
    return mStatusBarPosition;
  }

  public void setStatusBarPosition(String statusBarPosition) {
    mStatusBarPosition = statusBarPosition;
  }

  public void setSlideBack(String slideBackBehavior) {
    mSlideBackBehavior = slideBackBehavior;
  }

  public void setWebviewBgColor(String webViewBgColor) {
    mWebViewBgColor = webViewBgColor;
  }

  public void setProgressBarColor(String progressBarColor) {
    mProgressBarColor = progressBarColor;
  }

  public void setEnableErrorPage(boolean enableErrorPage) {
    mEnableErrorPage = enableErrorPage;
  }

  public void setBehavior(String physicalBackBehavior) {
    mPhysicalBackBehavior = physicalBackBehavior;
  }
}
