package com.dalrario.kwik.tag.api;

import app.core.main.publish.tag.TagValidateResult;
import app.core.main.tag.model.MusicDetailResponse;
import match.result.ApiResponse;

import com.dalrario.kwik.model.response.TagRecommendResponse;
import com.dalrario.kwik.tag.model.HashTagResponse;
import com.dalrario.kwik.tag.model.MusicTagResponse;

import i.a.k_2;

import p.d0.c_2;
import p.d0.e_2;
import p.d0.n_2;

/**
 * The string values are the server's paths and field names. Renaming a Java parameter changes
 * nothing, but changing a string changes the request.
 */
public interface TagApiService {
  @n_2("go/audio/music/feed")
  @e_2
  k_2<ApiResponse<MusicTagResponse>> getTagMusic(@c_2("music_id") String musicId, @c_2("sort_type") int sortType, @c_2("pcursor") String pcursor, @c_2("count") int count);
  
  @n_2("/rest/go/music/get")
  @e_2
  k_2<ApiResponse<MusicDetailResponse>> getTagMusicByID(@c_2("musicId") String musicId);
  
  @n_2("go/audio/ugc/feed")
  @e_2
  k_2<ApiResponse<MusicTagResponse>> getUgcMusic(@c_2("ugc_photo_id") String ugcPhotoId, @c_2("sort_type") int sortType, @c_2("pcursor") String pcursor, @c_2("count") int count);
  
  @n_2("go/tag/operateTrend")
  @e_2
  k_2<ApiResponse<TagRecommendResponse>> getRecommendTags(@c_2("count") int count);
  
  /**
   * count is sent as a String here, while the other calls send an int.
   */
  @n_2("go/feed/tag")
  @e_2
  k_2<ApiResponse<HashTagResponse>> getHashTag(@c_2("pcursor") String pcursor, @c_2("tagId") String tagId, @c_2("tagName") String tagName, @c_2("tabId") int tabId, @c_2("tabSource") String tabSource, @c_2("count") String count);
  
  @n_2("go/tag/validate ")
  @e_2
  k_2<ApiResponse<TagValidateResult>> validateTag(@c_2("tag") String tag);
}
