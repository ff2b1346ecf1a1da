/*
 * Gson model for an upload grant, made of an upload token string and the list of endpoints it
 * applies to.
 */
package com.kwai.middleware.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UploadToken implements Serializable {

  public static final long serialVersionUID = 1L;


  @SerializedName("endpoints")
  public List<EndPoint> endpoints;
  @SerializedName("uploadToken")
  public String uploadToken;
}
