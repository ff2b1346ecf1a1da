package com.kwai.yoda.model;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import yoda.hybrid.LaunchHub;

/**
 * How a web page is opened: its url (or the biz id that the app config resolves to a url), the
 * hybrid packages it uses and the look of its title bar, status bar and progress bar. Passed to
 * the page screens as the "model" extra.
 */
public class LaunchModel implements Serializable {
  private static final long serialVersionUID = 1L;

  /** Title bar background when the page asks for "default". */
  public static final String DEF_TITLE_BAR_BG_COLOR = "#FFFFFF";

  public String mUrl;
  public String mBizId;
  public String mName;
  public String mProjectId;
  public Map<String, Object> mData;
  public Map<String, String> mHeaders;
  public Set<String> mHyIdSet;
  public String mTitle;
  public String mTitleColor;
  public String mTopBarPosition;
  public String mTopBarBgColor;
  public String mTopBarBorderColor;
  public String mStatusBarColorType;
  public String mSlideBackBehavior;
  public String mBounceStyle;
  public String mWebViewBgColor;
  public String mProgressBarColor;
  public boolean mEnableErrorPage;
  public boolean mEnableLoading;
  public boolean mEnableProgress;
  public LaunchOptionParams mLaunchOptionParams;

  public String getUrl() {
    return mUrl;
  }

  public void setUrl(String url) {
    mUrl = url;
  }

  public String getBizId() {
    return mBizId;
  }

  public String getName() {
    return mName;
  }

  public String getProjectId() {
    return mProjectId;
  }

  public void setProjectId(String projectId) {
    mProjectId = projectId;
  }

  public Map<String, Object> getData() {
    return mData;
  }

  public Map<String, String> getHeaders() {
    return mHeaders;
  }

  public Set<String> getHyIdSet() {
    return mHyIdSet;
  }

  public void setHyIdSet(Set<String> hyIdSet) {
    mHyIdSet = hyIdSet;
  }

  public String getTitle() {
    return mTitle;
  }

  public void setTitle(String title) {
    mTitle = title;
  }

  public String getTitleColor() {
    return mTitleColor;
  }

  public void setTitleColor(String titleColor) {
    mTitleColor = titleColor;
  }

  public String getTopBarPosition() {
    return mTopBarPosition;
  }

  public void setTopBarPosition(String topBarPosition) {
    mTopBarPosition = topBarPosition;
  }

  public String getTopBarBgColor() {
    return mTopBarBgColor;
  }

  public void setTopBarBgColor(String topBarBgColor) {
    mTopBarBgColor = topBarBgColor;
  }

  public String getTopBarBorderColor() {
    return mTopBarBorderColor;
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

  public String getSlideBack() {
    return mSlideBackBehavior;
  }

  public void setSlideBack(String slideBackBehavior) {
    mSlideBackBehavior = slideBackBehavior;
  }

  public void setBounceStyle(String bounceStyle) {
    mBounceStyle = bounceStyle;
  }

  /** The web view's background colour. */
  public String getBackgroundColor() {
    return mWebViewBgColor;
  }

  public void setWebviewBgColor(String webViewBgColor) {
    mWebViewBgColor = webViewBgColor;
  }

  public String getProgressColor() {
    return mProgressBarColor;
  }

  public void setProgressBarColor(String progressBarColor) {
    mProgressBarColor = progressBarColor;
  }

  public boolean getEnableErrorPage() {
    return mEnableErrorPage;
  }

  public void setEnableErrorPage(boolean enableErrorPage) {
    mEnableErrorPage = enableErrorPage;
  }

  public boolean getEnableLoading() {
    return mEnableLoading;
  }

  public void setEnableLoading(boolean enableLoading) {
    mEnableLoading = enableLoading;
  }

  public boolean isShowProgress() {
    return mEnableProgress;
  }

  public void setEnableProgress(boolean enableProgress) {
    mEnableProgress = enableProgress;
  }

  public void setLaunchOptionParams(LaunchOptionParams launchOptionParams) {
    mLaunchOptionParams = launchOptionParams;
  }

  /** Collects what a caller knows before the page opens; {@link #build()} makes the model. */
  public static class Builder {
    private String url;
    private String bizId;
    private String name;
    private Map<String, Object> data;
    private String titleTextColor;
    private String titleBackgroundColor;
    private String statusBarColor;
    private String progressColor;
    private boolean showProgress;

    public Builder(String url) {
      this.url = url;
    }

    public void setUrl(String url) {
      this.url = url;
    }

    public String getBizId() {
      return bizId;
    }

    public void setBizId(String bizId) {
      this.bizId = bizId;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setData(Map<String, Object> data) {
      this.data = data;
    }

    public String getTitleTextColor() {
      return titleTextColor;
    }

    public void setTitleTextColor(String titleTextColor) {
      this.titleTextColor = titleTextColor;
    }

    public String getTitleBackgroundColor() {
      return titleBackgroundColor;
    }

    public void setTitleBackgroundColor(String titleBackgroundColor) {
      this.titleBackgroundColor = titleBackgroundColor;
    }

    public String getStatusBarColor() {
      return statusBarColor;
    }

    public void setStatusBarColor(String statusBarColor) {
      this.statusBarColor = statusBarColor;
    }

    public String getProgressColor() {
      return progressColor;
    }

    public void setProgressColor(String progressColor) {
      this.progressColor = progressColor;
    }

    public boolean getShowProgress() {
      return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
      this.showProgress = showProgress;
    }

    /**
     * The status bar colour paints the title bar too unless a title bar colour is given, as the
     * status bar space sits above the title bar in the same colour. The built model then goes
     * through the launch interceptors (a biz id's configured page, the url's own launch options).
     */
    public LaunchModel build() {
      LaunchModel model = new LaunchModel();
      model.mUrl = url;
      model.mBizId = bizId;
      model.mName = name;
      model.mData = data;
      model.mTitleColor = titleTextColor;
      model.mTopBarBgColor = titleBackgroundColor != null ? titleBackgroundColor : statusBarColor;
      model.mProgressBarColor = progressColor;
      model.mEnableProgress = showProgress;
      LaunchHub.dispatchLaunch(model);
      return model;
    }
  }
}
