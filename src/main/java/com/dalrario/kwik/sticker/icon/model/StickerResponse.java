/*
 * Sticker list response that is filled either from the app's own JSON, with stickers and optional
 * giphys, or from a Giphy response by turning each Giphy item into a StickerInfo. getItems returns
 * the sticker list. hasMore uses the Giphy pagination whenever a Giphy response is attached and
 * otherwise uses the superclass's answer.
 */
package com.dalrario.kwik.sticker.icon.model;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.response.SimpleCursorResponse;
import com.dalrario.kwik.sticker.icon.model.giphy.GiphyStickerResponse;

import common.core.app.sticker.icon.model.giphy.GiphyItem;
import common.core.app.sticker.icon.model.giphy.GiphyItem.GiphyImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 贴图数据接口
 */
public final class StickerResponse extends SimpleCursorResponse<StickerInfo> implements Cloneable {
  @SerializedName("stickers")
  public List<StickerInfo> mStickerInfos;

  @SerializedName("giphys")
  public GiphyStickerResponse mGiphyResponse;

  public StickerResponse() {
    // Immutable empty list, so adding to it throws until Gson or clone replaces it.
    mStickerInfos = Collections.emptyList();
  }

  public StickerResponse(GiphyStickerResponse giphyResponse) {
    mStickerInfos = new ArrayList<>();
    mGiphyResponse = giphyResponse;
    if (giphyResponse != null) {
      for (GiphyItem giphyItem : giphyResponse.getItems()) {
        StickerInfo stickerInfo = new StickerInfo();
        // sticker type used for Giphy results
        stickerInfo.type = 2;
        stickerInfo.id = giphyItem.id;
        // prefer the fixed-height image unless it is wider than tall
        if (giphyItem.images == null) {
          // Items without any images are skipped, so the list can be shorter than the Giphy page.
          continue;
        }
        GiphyImage image = giphyItem.images == null ? null : giphyItem.images.fixedHeight;
        // Example: a fixedHeight image of 300 by 200 is wider than tall, so fixedWidth replaces
        // it, and if fixedWidth is null the item is skipped.
        if (image == null || image.width > image.height) {
          image = giphyItem.images.fixedWidth;
        }
        if (image == null) {
          continue;
        }
        stickerInfo.url = image.url;
        stickerInfo.width = image.width;
        stickerInfo.height = image.height;
        mStickerInfos.add(stickerInfo);
      }
    }
  }

  @Override
  public List<StickerInfo> getItems() {
    return mStickerInfos;
  }

  @Override
  public boolean hasMore() {
    return mGiphyResponse != null ? mGiphyResponse.hasMore() : super.hasMore();
  }

  @Override
  public StickerResponse clone() {
    try {
      StickerResponse clone = (StickerResponse) super.clone();
      if (this.mStickerInfos != null) {
        // Copies into a new ArrayList so the clone's list can change without touching this one;
        // the StickerInfo objects themselves stay shared, and on CloneNotSupportedException null
        // is returned.
        clone.mStickerInfos = new ArrayList<>(this.mStickerInfos);
      }
      return clone;
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return null;
  }
}
