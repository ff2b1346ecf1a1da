package com.dalrario.kwik.favorite.api;

import app.model.response.ElreRixPage;
import app.model.response.PassBackFeedPage;
import app.model.response.TaggedPage;
import app.model.response.LocationListResponse;
import app.model.response.ProductListResponse;
import app.model.response.MusicListResponse;

import match.result.ApiResponse;

import i.a.k_2;

import s.x.c_2;
import s.x.e_2;
import s.x.n_2;

/**
 * Every call posts to the same path. The calls differ only in the type argument and the class the
 * response is read into, so the two must be chosen together.
 */
public interface FavoriteHttpService {
    @n_2("kam/favorite/list")
    @e_2
    k_2<ApiResponse<LocationListResponse>> getFavoriteLocations(@c_2("count") int count,
                                                                @c_2("pcursor") String pcursor,
                                                                @c_2("type") int type);


    @n_2("kam/favorite/list")
    @e_2
    k_2<ApiResponse<PassBackFeedPage>> getFavoritePhotos(@c_2("count") int count,
                                                         @c_2("pcursor") String pcursor,
                                                         @c_2("type") int type);

    @n_2("kam/favorite/list")
    @e_2
    k_2<ApiResponse<ElreRixPage>> getFavoriteFaceMagics(@c_2("count") int count,
                                                          @c_2("pcursor") String pcursor,
                                                          @c_2("type") int type);

    @n_2("kam/favorite/list")
    @e_2
    k_2<ApiResponse<ProductListResponse>> getFavoriteWishs(@c_2("count") int count,
                                                           @c_2("pcursor") String pcursor,
                                                           @c_2("type") int type);

    @n_2("kam/favorite/list")
    @e_2
    k_2<ApiResponse<MusicListResponse>> getFavoriteMusics(@c_2("count") int count,
                                                          @c_2("pcursor") String pcursor,
                                                          @c_2("type") int type);

    @n_2("kam/favorite/list")
    @e_2
    k_2<ApiResponse<TaggedPage>> getFavoriteTags(@c_2("count") int count,
                                                 @c_2("pcursor") String pcursor,
                                                 @c_2("type") int type);
}
