package com.dalrario.kwik.tag.api;

import match.result.ApiResponse;

import i.a.k_2;

import s.x.c_2;
import s.x.e_2;
import s.x.n_2;

public interface TagHttpService {
    /**
     * Magic and music take the id before pcursor, while hashtag and location take pcursor first;
     * the adjacent String arguments are easy to swap.
     */
    @e_2
    @n_2("kam/feed/magic")
    k_2<ApiResponse<g.m.d.l2.j.model.ElreRixResponse>> getElreRix(@c_2("magic_id") String magicId, @c_2("pcursor") String pcursor, @c_2("count") int count);

    @e_2
    @n_2("kam/feed/tag")
    k_2<ApiResponse<hashtag.response.HashTagResponse>> getHashTag(@c_2("pcursor") String pcursor, @c_2("tag_id") String tagId, @c_2("tag_name") String tagName, @c_2("count") int count);

    @e_2
    @n_2("kam/feed/location")
    k_2<ApiResponse<location.tag.response.LocationTagResponse>> getLocation(@c_2("pcursor") String pcursor, @c_2("id") String id, @c_2("count") int count);

    @e_2
    @n_2("kam/feed/music")
    k_2<ApiResponse<app.tag.music.response.MusicTagResponse>> getMusic(@c_2("id") String id, @c_2("pcursor") String pcursor, @c_2("count") int count);
}
