/*
 * Gson model for one comment page: top-level comments, sub-comments, a string-keyed map of
 * SubComment, and a total count.
 */
package com.dalrario.kwik.detail.api.response;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.SubComment;
import com.dalrario.kwik.model.response.SimpleCursorResponse;

import java.util.List;
import java.util.Map;

public class CommentResponse extends SimpleCursorResponse<Comment> {

  @SerializedName("comments")
  public List<Comment> mComments;

  @SerializedName("subComments")
  public List<Comment> mSubComments;

  @SerializedName("subCommentsMap")
  public Map<String, SubComment> mSubCommentMap;

  @SerializedName("commentCount")
  public int mCommentCount;

  @Override
  public List<Comment> getItems() {
    // Only top-level comments feed the cursor list; mSubComments and the map are left for callers
    // to read directly.
    return mComments;
  }
}
