/*
 * Gson-mapped list of banners read from the "ads" key, exposed as one Pageable page whose hasMore
 * always returns false.
 */
package com.dalrario.kwik.model.response;

import app.feed.banner.Banner;
import app.model.response.page.Pageable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchBannersResponse implements Pageable<Banner> {

  @SerializedName("ads")
  public List<Banner> mBanners;

  @Override
  public List<Banner> getItems() {
    return mBanners;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
