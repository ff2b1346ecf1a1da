package com.dalrario.kwik.model.response;

import app.core.common.model.SearchBanner;
import app.core.common.model.response.list.PagedResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Banners come from the "ads" key as a single page; hasMore is always false.
 */
public class SearchBannersResponse implements PagedResponse<SearchBanner> {

  @SerializedName("ads")
  public List<SearchBanner> mBanners;

  @Override
  public List<SearchBanner> getItems() {
    return mBanners;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
