package com.dalrario.kwik.talrolia.api;

import match.result.ApiResponse;

import com.dalrario.kwik.talrolia.response.PosterGalleryResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface that fetches one page of the poster gallery by form-encoded POST, sending the
 * paging cursor as pcursor and the page size as count, and emits the wrapped response through an
 * Observable.
 */
public interface GalleryApiService {
    //获取海报库
    @FormUrlEncoded
    @POST("go/config/poster/gallery")
    Observable<ApiResponse<PosterGalleryResponse>> getGallery(@Field("pcursor") String pcursor, @Field("count") int count);
}
