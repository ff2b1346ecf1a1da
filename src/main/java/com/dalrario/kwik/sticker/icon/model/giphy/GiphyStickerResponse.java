/*
 * Gson model of one Giphy page: data holds the items and pagination drives hasMore, which is true
 * only while offset is below totalCount (offset 25 of 100 gives true), and false when pagination
 * is absent.
 */
package com.dalrario.kwik.sticker.icon.model.giphy;

import com.google.gson.annotations.SerializedName;

import common.core.app.api.model.paging.PagedResponse;
import common.core.app.sticker.icon.model.giphy.GiphyItem;
import common.core.app.sticker.icon.model.giphy.GiphyPagination;

import java.util.List;

public class GiphyStickerResponse implements PagedResponse<GiphyItem> {
  @SerializedName("data")
  public List<GiphyItem> mItems;

  @SerializedName("pagination")
  public GiphyPagination mPagination;

  @Override
  public List<GiphyItem> getItems() {
    return mItems;
  }

  @Override
  public boolean hasMore() {
    return mPagination != null && mPagination.offset < mPagination.totalCount;
  }
}
