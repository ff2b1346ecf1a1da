package com.dalrario.kwik.search.api;

import match.result.ApiResponse;

import com.dalrario.kwik.model.response.RecommendTagResponse;
import com.dalrario.kwik.model.response.SearchAllResponse;
import com.dalrario.kwik.model.response.SearchBannersResponse;
import com.dalrario.kwik.model.response.SearchCardsResponse;
import com.dalrario.kwik.model.response.SearchHotWordResponse;
import com.dalrario.kwik.model.response.SearchSuggestResponse;
import com.dalrario.kwik.model.response.SearchUsersResponse;
import com.dalrario.kwik.model.response.SearchVideoResponse;

import i.a.k_2;

import p.d0.c_2;
import p.d0.e_2;
import p.d0.n_2;

/**
 * Count and pcursor go out as strings everywhere except searchPhoto, where count is an int, so
 * callers format numbers themselves.
 */
public interface SearchApiService {
    @e_2
    @n_2("go/ad/list")
    k_2<ApiResponse<SearchBannersResponse>> getRecommendBanners(@c_2("count") String count);

    @e_2
    @n_2("go/search/cardList")
    k_2<ApiResponse<SearchCardsResponse>> getRecommendCards(@c_2("count") String count);

    @e_2
    @n_2("go/tag/recommend")
    k_2<ApiResponse<RecommendTagResponse>> getRecommendTags(@c_2("pcursor") String pcursor);

    @e_2
    @n_2("go/search/suggest")
    k_2<ApiResponse<SearchSuggestResponse>> getSearchSuggests(@c_2("keyword") String keyword, @c_2("type") String type);

    @e_2
    @n_2("go/search/all")
    k_2<ApiResponse<SearchAllResponse>> searchAll(@c_2("keyword") String keyword, @c_2("source") String source);

    @e_2
    @n_2("go/photo/search")
    k_2<ApiResponse<SearchVideoResponse>> searchPhoto(@c_2("keyword") String keyword, @c_2("source") String source, @c_2("count") int count, @c_2("pcursor") String pcursor);

    /**
     * The query goes under the key user_name, not keyword, and is sent together with source and
     * ussid.
     */
    @e_2
    @n_2("go/user/search")
    k_2<ApiResponse<SearchUsersResponse>> searchUser(@c_2("user_name") String userName, @c_2("source") String source, @c_2("ussid") String ussid, @c_2("pcursor") String pcursor, @c_2("count") String count);

    /**
     * Hot words are paged by an int page number rather than a pcursor string.
     */
    @e_2
    @n_2("go/search/hotQuery")
    k_2<ApiResponse<SearchHotWordResponse>> getHotWords(@c_2("page") int page);
}
