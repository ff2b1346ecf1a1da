/*
 * Declares the comment and photo endpoints of the detail screen, each a relative path under go/
 * whose arguments are sent under the string keys in their parameter annotations. Every method but
 * negativePhoto wraps its result in ApiResponse; negativePhoto yields a bare ActionResult.
 */
package com.dalrario.kwik.detail.api;

import base.common.app.comment.api.model.AddCommentResponse;
import base.common.app.comment.api.model.DeleteCommentResponse;
import app.core.base.network.model.ActionResult;
import match.result.ApiResponse;

import com.dalrario.kwik.detail.api.response.CommentResponse;
import com.dalrario.kwik.model.response.FeedResponse;

import i.a.k_2;

import p.d0.c_2;
import p.d0.e_2;
import p.d0.n_2;

public interface PhotoDetailApiService {

  @e_2
  @n_2("go/photo/comment/newlist")
  k_2<ApiResponse<CommentResponse>> getCommentList(
      @c_2("photo_id") String photoId, @c_2("comment_id") String commentId, @c_2("user_id") String userId,
      @c_2("pcursor") String pcursor);

  @e_2
  @n_2("go/photo/info")
  k_2<ApiResponse<FeedResponse>> getPhotoInfos(@c_2("photoIds") String photoIds);

  /**
   * Positional order differs from getCommentList: here user_id comes before comment_id, so callers
   * must not swap the two strings.
   */
  @e_2
  @n_2("go/photo/comment/sublist")
  k_2<ApiResponse<CommentResponse>> getCommentSubList(
      @c_2("photo_id") String photoId, @c_2("user_id") String userId, @c_2("comment_id") String commentId,
      @c_2("pcursor") String pcursor);

  @e_2
  @n_2("go/photo/comment/like")
  k_2<ApiResponse<ActionResult>> likeComment(
      @c_2("comment_like") boolean commentLike, @c_2("comment_id") String commentId, @c_2("photo_id") String photoId,
      @c_2("user_id") String userId);

  /**
   * The keys mix snake_case (reply_to) and camelCase (replyToCommentId) and must stay spelled as
   * they are.
   */
  @e_2
  @n_2("go/photo/comment/add")
  k_2<ApiResponse<AddCommentResponse>> addComment(
      @c_2("photo_id") String photoId, @c_2("user_id") String userId, @c_2("referer") String referer,
      @c_2("content") String content, @c_2("reply_to") String replyTo,
      @c_2("replyToCommentId") String replyToCommentId, @c_2("copy") String copy);

  @e_2
  @n_2("go/photo/comment/delete")
  k_2<ApiResponse<DeleteCommentResponse>> deleteComment(
      @c_2("comment_id") String commentId, @c_2("photo_id") String photoId, @c_2("user_id") String userId);

  @e_2
  @n_2("go/photo/delete")
  k_2<ApiResponse<ActionResult>> deletePhoto(
      @c_2("user_id") String userId, @c_2("photo_id") String photoId);

  @e_2
  @n_2("go/review/photo/negative")
  k_2<ActionResult> negativePhoto(@c_2("photoId") String photoId);
}
