package com.dalrario.kwik.tag.model;

import app.core.main.tag.model.TagDetail;
import app.core.main.tag.model.TagStats;
import b.k.e.r.b_2;

import com.dalrario.kwik.model.response.FeedResponse;

/**
 * Serves both as the hash tag feed reply and, with only a cursor set, as the seed page in
 * TagPageListModuleBridgeImpl.
 */
public class HashTagResponse extends FeedResponse {
  @b_2("isFollowing")
  public boolean mFollowed;
  
  @b_2("host-name")
  public String mHostName;
  
  @b_2("authorHead")
  public String mTagAuthorAvatar;
  
  @b_2("authorExists")
  public boolean mTagAuthorExists;
  
  @b_2("tagAuthorId")
  public String mTagAuthorId;
  
  @b_2("tagAuthorName")
  public String mTagAuthorName;
  
  @b_2("tagExists")
  public boolean mTagExists;
  
  @b_2("tagId")
  public String mTagId;
  
  @b_2("tag")
  public TagDetail mTagInfo;
  
  @b_2("isTagFavorited")
  public boolean mTagFavorite;
  
  @b_2("tagStats")
  public TagStats mTagState;
}
