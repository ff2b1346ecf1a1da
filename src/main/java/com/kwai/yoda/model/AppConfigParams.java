package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** The web container's app config from the server. */
public class AppConfigParams implements Serializable {
  private static final long serialVersionUID = 1L;

  /** A degraded config may be replaced by the next one fetched. */
  @SerializedName("degraded")
  public boolean mDegraded;
  @SerializedName("domainInfo")
  public DomainInfo mDomainInfo;
  @SerializedName("bizInfoList")
  public List<BizInfo> mBizInfoList;

  /** Which hosts get cookies and bridge apis, and which features are on. */
  public static class DomainInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("injectCookie")
    public List<String> mInjectCookies;
    /** Host to the bridge api patterns allowed on it. */
    @SerializedName("jsBridgeApi")
    public Map<String, List<String>> mJsBridgeApiMap;
    @SerializedName("enableOfflinePackage")
    public boolean mEnableOfflinePackage;
    @SerializedName("enablePreloadWebView")
    public boolean mEnablePreloadWebView;
  }

  /** A page known by its biz id: its url and launch options. */
  public static class BizInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("bizId")
    public String mBizId;
    @SerializedName("url")
    public String mUrl;
    @SerializedName("version")
    public int mVersion;
    @SerializedName("launchOptions")
    public LaunchOptionParams mLaunchOptions;
  }
}
