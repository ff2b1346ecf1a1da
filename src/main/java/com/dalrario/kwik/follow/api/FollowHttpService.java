package com.dalrario.kwik.follow.api;

import app.core.base.network.model.ActionResult;
import app.model.response.FriendListResponse;
import io.reactivex.Observable;
import match.result.ApiResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The relation endpoints of the API host, as FollowApi builds them: the follow lists of a user and
 * the follow action. The strings in the parameter annotations are the request field names.
 */
public interface FollowHttpService {
    /**
     * One page of a user's follow list; ftype tells which list (the loader's page type).
     */
    @FormUrlEncoded
    @POST("kam/relation/fol")
    Observable<ApiResponse<FriendListResponse>> getFollowUsers(@Field("touid") String touid,
            @Field("ftype") int ftype, @Field("page") Integer page, @Field("pcursor") String pcursor);

    /**
     * Follows (ftype 1) or unfollows (ftype 2) the user touid; expTag is the feed's tag the action
     * came from, or null.
     */
    @FormUrlEncoded
    @POST("kam/relation/follow")
    Observable<ApiResponse<ActionResult>> followUser(@Field("touid") String touid,
            @Field("ftype") int ftype, @Field("exp_tag") String expTag);
}
