package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A radar log: the project and pages it belongs to, and its measurements. */
public class RadarEvent implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("project_id")
  public String projectId;
  @SerializedName("url_package")
  public UrlPackage urlPackage;
  @SerializedName("refer_url_package")
  public UrlPackage referUrlPackage;
  @SerializedName("data")
  public List<RadarData> dataList;

  /** A page: its url, its query as JSON, and who looks at it. */
  public static class UrlPackage implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("page_type")
    public int pageType;
    @SerializedName("identity")
    public String identity;
    @SerializedName("page")
    public String page;
    @SerializedName("params")
    public String params;
  }
}
