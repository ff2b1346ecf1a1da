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
    @e_2
    @n_2("go/config/poster/gallery")
    k_2<ApiResponse<PosterGalleryResponse>> getGallery(@c_2("pcursor") String pcursor, @c_2("count") int count);
}
