package com.dalrario.kwik.profile.api;

import match.result.ApiResponse;

import com.dalrario.kwik.model.response.FeedResponse;
import com.dalrario.kwik.model.response.UserProfileResponse;
import com.dalrario.kwik.model.response.UsersResponse;

import i.a.k_2;

import p.d0.c_2;
import p.d0.e_2;
import p.d0.n_2;

public interface ProfileApiService {
  /**
   * Parameter order differs between these methods and arguments are positional, so count and
   * source are easy to swap in callers.
   */
  @e_2
  @n_2("go/feed/liked")
  k_2<ApiResponse<FeedResponse>> getLikedPhotoList(@c_2("count") int count, @c_2("user_id") String userId, @c_2("pcursor") String pcursor, @c_2("source") int source);
  
  @e_2
  @n_2("go/feed/profile")
  k_2<ApiResponse<FeedResponse>> getProfilePhotoList(@c_2("source") int source, @c_2("user_id") String userId, @c_2("lang") String lang, @c_2("count") int count, @c_2("privacy") String privacy, @c_2("pcursor") String pcursor, @c_2("referer") String referer);
  
  @e_2
  @n_2("go/user/profile")
  k_2<ApiResponse<UserProfileResponse>> getSimpleProfile(@c_2("user") String user);
  
  /**
   * All ids go in one string argument.
   */
  @e_2
  @n_2("go/user/getInfo")
  k_2<ApiResponse<UsersResponse>> getUserInfo(@c_2("userIds") String userIds);
}
