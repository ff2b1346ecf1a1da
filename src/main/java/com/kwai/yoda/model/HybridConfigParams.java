package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The server's answer listing the hybrid packages; a result of 1 is success. */
public class HybridConfigParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("result")
  public int mResultCode;
  @SerializedName("packages")
  public List<HybridPackageInfo> mPackageInfoList;
}
