package com.dalrario.kwik.detail.api.response;

import b.k.e.r.b_2;

import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.SubComment;
import com.dalrario.kwik.model.response.SimpleCursorResponse;

import java.util.List;
import java.util.Map;

/**
 * Paging covers only top-level comments; sub-comments and the map ride along unpaged.
 */
public class CommentResponse extends SimpleCursorResponse<Comment> {

  @b_2("comments")
  public List<Comment> mComments;

  @b_2("subComments")
  public List<Comment> mSubComments;

  @b_2("subCommentsMap")
  public Map<String, SubComment> mSubCommentMap;

  @b_2("commentCount")
  public int mCommentCount;

  @Override
  public List<Comment> getItems() {
    return mComments;
  }
}
