package com.dalrario.kwik.talrolia.api;

import match.result.ApiResponse;

import com.dalrario.kwik.talrolia.response.PosterGalleryResponse;

import i.a.k_2;

import p.d0.c_2;
import p.d0.e_2;
import p.d0.n_2;

/**
 * Pages the poster gallery: send the cursor from the previous page and the page size wanted.
 */
public interface GalleryApiService {
    //获取海报库
    @FormUrlEncoded
    @POST("go/config/poster/gallery")
    Observable<ApiResponse<PosterGalleryResponse>> getGallery(@Field("pcursor") String pcursor, @Field("count") int count);
}
