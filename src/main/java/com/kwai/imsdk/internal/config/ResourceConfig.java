/*
 * Gson-mapped resource download configuration entry: a name, an integer version, and a payload
 * kept as a raw string in mData.
 */
package com.kwai.imsdk.internal.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取资源下载的配置
 */
public class ResourceConfig implements Serializable {

  public static final long serialVersionUID = -2219908234330174901L;

  @SerializedName("name")
  public String mName;

  @SerializedName("version")
  public int version;

  @SerializedName("data")
  public String mData;

}
