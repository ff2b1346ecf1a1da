package com.dalrario.kwik.sticker.icon.api;

import emoji.response.EmojiListResponse;
import emoji.response.LocationResponse;
import emoji.response.StickerList;
import match.result.ApiResponse;
import match.result.MatchResult;

import i.a.k_2;

import s.x.c_2;
import s.x.e_2;
import s.x.f_2;
import s.x.n_2;
import s.x.s_2;
import s.x.w;

/**
 * Every request returns k_2 wrapping its response type, not a plain value.
 */
public interface StickerApiService {
    @n_2("kam/resource/emoji")
    @e_2
    k_2<ApiResponse<EmojiListResponse>> getEmojis(@c_2("count") int count, @c_2("pcursor") String cursor);

    @n_2("kam/resource/sticker")
    @e_2
    k_2<ApiResponse<StickerList>> getStickers(
            @c_2("tabName") String tabName,
            @c_2("count") int count,
            @c_2("pcursor") String cursor
    );

    /**
     * This is the only method with no path in its annotation and the only one with a url argument.
     * All of its other parameters are strings or ints passed straight through.
     */
    @f_2
    k_2<Object> search(
            @w String url,
            @s_2("api_key") String api_key,
            @s_2("q") String q,
            @s_2("limit") int limit,
            @s_2("offset") int offset,
            @s_2("rating") String rating,
            @s_2("lang") String lang,
            @s_2("fmt") String fmt
    );

    @f_2("kam/sensitive/match/levelone")
    k_2<MatchResult> checkSensitiveWords(
            @s_2("keywords") String keywords
    );

    @n_2("kam/geo/info")
    k_2<ApiResponse<LocationResponse>> getCity();
}
