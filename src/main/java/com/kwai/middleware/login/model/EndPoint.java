/*
 * Gson model of one network endpoint, made of a host, an integer port and a protocol string.
 */
package com.kwai.middleware.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EndPoint implements Serializable {

  public static final long serialVersionUID = 1L;

  @SerializedName("host")
  public String host;
  @SerializedName("port")
  public int port;
  @SerializedName("protocol")
  public String protocol;
}
