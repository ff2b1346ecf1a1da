/*
 * Gson-mapped page of feeds, read from "feeds" or the alternate "photos" key, that copies
 * response-level recommendation data into every feed after deserialization. Validity is delegated
 * to FeedHelper and paging to the inherited cursor. doAfterDeserialize fills each feed's mPassBack
 * from mLlsid, mSource, mRecoRequestId and mServerShowTimestamp.
 */
package com.dalrario.kwik.model.response;

import android.text.TextUtils;

import app.debug.util.LogUtil;
import app.core.common.data.FeedHelper;
import shared.app.core.model.DeserializeCallback;
import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.Feed;

import java.util.List;

public class FeedResponse extends SimpleCursorResponse<Feed> implements DeserializeCallback {
  public static final String TAG = "FeedResponse";

  @SerializedName(alternate = {"photos"}, value = "feeds")
  public List<Feed> mFeeds;

  @SerializedName("type")
  public String mSource;

  @SerializedName("llsid")
  public String mLlsid;

  @SerializedName("serverShowTimestamp")
  public long mServerShowTimestamp = 0;

  @SerializedName("recoRequestId")
  public String mRecoRequestId = "";

  @Override
  public boolean isValid() {
    return FeedHelper.isValid(this);
  }

  @Override
  public void doAfterDeserialize() {
    // With no feeds there is nothing to stamp, so the method returns before parsing mSource.
    if (mFeeds == null || mFeeds.isEmpty()) {
      return;
    }
    // A null or non-numeric type such as "abc" makes valueOf throw NumberFormatException. That is
    // logged, and recommendType stays 0.
    int source = 0;
    try {
      source = Integer.valueOf(mSource);
    } catch (NumberFormatException e) {
      LogUtil.logError(TAG, "mSource parse to number error:" + e.getLocalizedMessage());
    }
    for (Feed feed : mFeeds) {
      // A null llsid is stored as "" so every feed gets a non-null recommendSource.
      feed.mPassBack.recommendSource = TextUtils.isEmpty(mLlsid) ? "" : mLlsid;
      feed.mPassBack.recommendType = source;
      feed.mPassBack.recoRequestId = mRecoRequestId;
      feed.mPassBack.serverShowTimestamp = mServerShowTimestamp;
    }
  }

  @Override
  public List<Feed> getItems() {
    return mFeeds;
  }
}
