/*
 * Groups a batch of package update records under one yoda version, with a total size; each
 * HybridRecord gives one package's id, version, url, size, outcome and error message.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** Log of the hybrid package updates since the last one. */
public class HybridLoadParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("yoda_version")
  public String mVersion;
  @SerializedName("total_size")
  public long mTotalSize;
  @SerializedName("list")
  public List<HybridRecord> mList;

  /** How one package's update ended. */
  public static class HybridRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("hy_id")
    public String mHyId;
    @SerializedName("hy_version")
    public int mHyVersion;
    @SerializedName("url")
    public String mUrl;
    @SerializedName("size")
    public long mSize;
    /**
     * The outcome is a ResultType, so it is logged by constant name, with mErrorMessage alongside
     * it.
     */
    @SerializedName("result_type")
    public ResultType mResultType;
    @SerializedName("error_message")
    public String mErrorMessage;
  }
}
