package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** An offline hybrid package as the server lists it. */
public class HybridPackageInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("hyId")
  public String mHyId;
  @SerializedName("version")
  public int mVersion;
  @SerializedName("packageUrl")
  public String mPackageUrl;
  @SerializedName("checksum")
  public String mChecksum;
  /** 1: a full package, which replaces the one on disk; other values: a package added to it. */
  @SerializedName("packageType")
  public int mPackageType;
  /** 1: download at once; 2: download only on Wi-Fi; other values: on demand. */
  @SerializedName("loadType")
  public int mLoadType;
  @SerializedName("prefetch")
  public List<PrefetchInfo> mPrefetchInfos;
}
