/*
 * Page load log that Gson turns into JSON under the keys its annotations give, so a field can be
 * renamed in Java without changing the log. It is also Serializable, and the nested
 * ResourceFileInfo describes each resource the page loaded.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Log of a page load. */
public class WebViewLoadParams implements Serializable {
  /**
   * Keep this at 1: changing it makes Java deserialization reject instances serialized before,
   * with an InvalidClassException.
   */
  private static final long serialVersionUID = 1L;

  @SerializedName("yoda_version")
  public String mVersion;
  @SerializedName("result_type")
  public ResultType mResultType;
  @SerializedName("status")
  public int mStatus;
  @SerializedName("error_message")
  public String mErrorMessage;
  @SerializedName("first_load")
  public boolean mFirstLoad;
  @SerializedName("biz_id")
  public String mBizId;
  @SerializedName("url")
  public String mUrl;
  /** Load steps by name, in milliseconds from the web view's creation. */
  @SerializedName("time_data")
  public Map<String, Long> mTimeDataList;
  @SerializedName("matched_hy_ids")
  public List<String> mMatchedHyIdList;
  @SerializedName("matched_memory_cache")
  public boolean mMatchedMemoryCache;
  @SerializedName("webview_type")
  public String mWebViewType;
  @SerializedName("start_timestamp")
  public long mStartTimestamp;
  /**
   * These three flags share names with the ones WebViewLoadEventLogger holds: web view taken from
   * the pool, page taken from the cache, offline packages on.
   */
  @SerializedName("reused")
  public boolean mReused;
  @SerializedName("cached")
  public boolean mCached;
  @SerializedName("enabled")
  public boolean mEnabled;

  /** A resource the page loaded: where it came from and what it cost. */
  public static class ResourceFileInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("file")
    public String mFile;
    @SerializedName("hy_id")
    public String mHyId;
    @SerializedName("is_main_url")
    public boolean mIsMainUrl;
    @SerializedName("cost")
    public long mCost;
    /** 0: network. */
    @SerializedName("source")
    public int mSource;
    @SerializedName("cost_detail")
    public UrlCostDetailState mCostDetail;
  }
}
