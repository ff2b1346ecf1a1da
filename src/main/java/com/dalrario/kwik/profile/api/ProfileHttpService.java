package com.dalrario.kwik.profile.api;

import app.model.response.FriendListResponse;
import app.model.response.PassBackFeedPage;
import app.model.response.UserProfileResponse;
import match.result.ApiResponse;

import i.a.k_2;

import s.x.c_2;
import s.x.e_2;
import s.x.n_2;

/**
 * Each method maps to one relative endpoint path. The strings in the parameter annotations are the
 * request field names.
 */
public interface ProfileHttpService {
    @e_2
    @n_2("kam/feed/profile")
    k_2<ApiResponse<PassBackFeedPage>> getPostPhotoList(@c_2("count") int count, @c_2("user_id") String userId, @c_2("pcursor") String pcursor);

    @e_2
    @n_2("kam/user/getInfo")
    k_2<ApiResponse<FriendListResponse>> getUserInfo(@c_2("userIds") String userIds);

    @e_2
    @n_2("kam/user/profile")
    k_2<ApiResponse<UserProfileResponse>> getProfile(@c_2("user") String user);
}
