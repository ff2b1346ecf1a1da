/*
 * Declares Retrofit calls for the user's favorites lists, one for each kind of item. Every method
 * posts the same form fields, count, pcursor and type, to the same path, and the methods differ
 * only in the response class the body is parsed into. Each returns an RxJava Observable that wraps
 * an ApiResponse.
 */
package com.dalrario.kwik.favorite.api;

import app.model.response.ElreRixPage;
import app.model.response.PassBackFeedPage;
import app.model.response.TaggedPage;
import app.model.response.LocationListResponse;
import app.model.response.ProductListResponse;
import app.model.response.MusicListResponse;

import match.result.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FavoriteHttpService {
    /**
     * Because the path and fields are shared, the caller picks the kind through the type value and
     * must call the method whose response class matches that kind; a mismatched pair parses the
     * body into the wrong class.
     */
    @POST("kam/favorite/list")
    @FormUrlEncoded
    Observable<ApiResponse<LocationListResponse>> getFavoriteLocations(@Field("count") int count,
                                                                @Field("pcursor") String pcursor,
                                                                @Field("type") int type);


    @POST("kam/favorite/list")
    @FormUrlEncoded
    Observable<ApiResponse<PassBackFeedPage>> getFavoritePhotos(@Field("count") int count,
                                                         @Field("pcursor") String pcursor,
                                                         @Field("type") int type);

    @POST("kam/favorite/list")
    @FormUrlEncoded
    Observable<ApiResponse<ElreRixPage>> getFavoriteFaceMagics(@Field("count") int count,
                                                          @Field("pcursor") String pcursor,
                                                          @Field("type") int type);

    @POST("kam/favorite/list")
    @FormUrlEncoded
    Observable<ApiResponse<ProductListResponse>> getFavoriteWishs(@Field("count") int count,
                                                           @Field("pcursor") String pcursor,
                                                           @Field("type") int type);

    @POST("kam/favorite/list")
    @FormUrlEncoded
    Observable<ApiResponse<MusicListResponse>> getFavoriteMusics(@Field("count") int count,
                                                          @Field("pcursor") String pcursor,
                                                          @Field("type") int type);

    /**
     * As with the other five methods, the request is sent through Retrofit's Rx adapter when the
     * Observable is subscribed, not when this method is called.
     */
    @POST("kam/favorite/list")
    @FormUrlEncoded
    Observable<ApiResponse<TaggedPage>> getFavoriteTags(@Field("count") int count,
                                                 @Field("pcursor") String pcursor,
                                                 @Field("type") int type);
}
