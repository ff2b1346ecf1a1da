package com.dalrario.kwik.talrolia.api;

import match.result.ApiResponse;

import i.a.k_2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import s.x.n_2;

public interface GalleryHttpService {
    /**
     * Sends pcursor and count as form-encoded fields.
     */
    @n_2("kam/config/poster/gallery")
    @FormUrlEncoded
    k_2<ApiResponse<Object>> getGallery(@Field("pcursor") String pCursor, @Field("count") int count);
}
