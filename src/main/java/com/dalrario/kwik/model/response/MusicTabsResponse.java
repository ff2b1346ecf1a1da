/*
 * Gson-mapped music tabs and channels. Only the "tabs" list is returned as page items, and hasMore
 * always returns false.
 */
package com.dalrario.kwik.model.response;

import app.model.response.page.Pageable;
import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.Channel;
import com.dalrario.kwik.model.MusicTab;

import java.util.List;

public class MusicTabsResponse implements Pageable<MusicTab> {

  /**
   * Parsed from "channels" but not returned by getItems.
   */
  @SerializedName("channels")
  public List<Channel> mChannels;

  @SerializedName("tabs")
  public List<MusicTab> mTabs;

  @Override
  public List<MusicTab> getItems() {
    return mTabs;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
