package com.kwai.imsdk.internal.config;

import g.i.e.t.c_2;

import java.io.Serializable;

/**
 * 获取资源下载的配置
 */
public class ResourceConfig implements Serializable {

  /**
   * Fixed serialVersionUID keeps stored instances readable across compatible changes.
   */
  public static final long serialVersionUID = -2219908234330174901L;

  @c_2("name")
  public String mName;

  @c_2("version")
  public int version;

  @c_2("data")
  public String mData;

}
