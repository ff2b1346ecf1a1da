package com.dalrario.kwik.detail.api;

import app.model.response.NoopResponse;
import app.model.response.PassBackFeedPage;
import app.model.response.ApiResult;
import match.result.ApiResponse;

import i.a.k_2;

import s.x.c_2;
import s.x.e_2;
import s.x.f_2;
import s.x.n_2;
import s.x.s_2;

/**
 * Keys mix snake_case and camelCase (photo_ids, user_id, photoId). Each call keeps its own
 * spelling, so copy keys exactly.
 */
public interface PhotoDetailHttpService {
    @e_2
    @n_2("kam/feed/dailySelection")
    k_2<ApiResponse<PassBackFeedPage>> getCategoryFeeds(@c_2("pcursor") String str);

    @e_2
    @n_2("kam/photo/detail")
    k_2<ApiResponse<PassBackFeedPage>> getPhotoInfos(@c_2("photo_ids") String str);

    @e_2
    @n_2("kam/photo/delete")
    k_2<ApiResponse<NoopResponse>> deletePhoto(@c_2("user_id") String str, @c_2("photo_id") String str2);

    @f_2("kam/vote/chose")
    k_2<ApiResult> vote(@s_2("photoId") String str, @s_2("visitor") String str2, @s_2("option") int i);

    /**
     * Unlike the other calls, this result type is not wrapped in ApiResponse.
     */
    @e_2
    @n_2("kam/review/photo/negative")
    k_2<NoopResponse> negativePhoto(@c_2("photoId") String str);
}
