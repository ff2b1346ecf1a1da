/*
 * Declares a Retrofit form-encoded POST to the poster gallery config endpoint, paged by a cursor
 * string and an item count, returning an RxJava Observable.
 */
package com.dalrario.kwik.talrolia.api;

import match.result.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GalleryHttpService {
    @POST("kam/config/poster/gallery")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> getGallery(@Field("pcursor") String pCursor, @Field("count") int count);
}
