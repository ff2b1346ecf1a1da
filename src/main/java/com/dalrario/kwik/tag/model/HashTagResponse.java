/*
 * Gson model for one page of a hash tag feed. It inherits the cursor and feed data of FeedResponse
 * and adds tag and author details, the viewer's follow and favorite flags, and tag statistics.
 * TagPageListModuleBridgeImpl also creates an empty instance of it just to carry a starting
 * cursor.
 */
package com.dalrario.kwik.tag.model;

import app.tag.model.TagDetail;
import app.tag.model.TagStat;
import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.response.FeedResponse;

public class HashTagResponse extends FeedResponse {
  @SerializedName("isFollowing")
  public boolean mFollowed;
  
  /**
   * The JSON key contains a hyphen, so it can only map to this field through the annotation.
   */
  @SerializedName("host-name")
  public String mHostName;
  
  @SerializedName("authorHead")
  public String mTagAuthorAvatar;
  
  @SerializedName("authorExists")
  public boolean mTagAuthorExists;
  
  @SerializedName("tagAuthorId")
  public String mTagAuthorId;
  
  @SerializedName("tagAuthorName")
  public String mTagAuthorName;
  
  @SerializedName("tagExists")
  public boolean mTagExists;
  
  @SerializedName("tagId")
  public String mTagId;
  
  @SerializedName("tag")
  public TagDetail mTagInfo;
  
  @SerializedName("isTagFavorited")
  public boolean mTagFavorite;
  
  @SerializedName("tagStats")
  public TagStat mTagState;
}
