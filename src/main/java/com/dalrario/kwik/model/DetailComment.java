/*
 * Wraps a Comment for a comment list, with identity by comment id, an optional parent for replies,
 * a lazily created view-state holder and a page of sub-comments. hasMoreChildren defers to the
 * parent when there is one, so a reply answers for its top-level comment; a top-level comment has
 * more when its loaded sub-comments outnumber those shown, or when its cursor still points to a
 * further page.
 */
package com.dalrario.kwik.model;

import android.text.TextUtils;

import com.core.base.model.CommentPage;
import list.Identifiable;

import java.io.Serializable;
import java.util.Objects;

public class DetailComment implements Identifiable {

    @Override
    public boolean isSame(Object item) {
        return equals(item);
    }


    @Override
    public boolean equals(Object another) {
        if (another instanceof DetailComment) {
            DetailComment _another = (DetailComment) another;
            // Compares only comment ids, so both comment fields must be non-null or this throws.
            return TextUtils.equals(comment.id, _another.comment.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(comment.id);
    }

    public boolean hasParent() {
        return parent != null;
    }

    public boolean hasMoreChildren() {
        if (hasParent()) {
            return parent.hasMoreChildren();
        } else {
            if (subCommentPage != null) {
                // A "no_more" cursor means no further page, so only loaded replies beyond
                // mShowChildCount count as more.
                if (TextUtils.equals(subCommentPage.cursor, "no_more")) {
                    return subCommentPage.subComments != null && subCommentPage.subComments.size() > getViewBindEntity().mShowChildCount;
                } else {
                    return (subCommentPage.subComments != null && subCommentPage.subComments.size() > getViewBindEntity().mShowChildCount) || isCursorValid(subCommentPage.cursor);
                }
            } else {
                return false;
            }
        }
    }

    public Comment comment;
    public DetailComment parent;
    public String cursor;
    public CommentViewBindEntity viewBindEntity;
    public CommentPage subCommentPage;

    public CommentViewBindEntity getViewBindEntity() {
        if (viewBindEntity == null) {
            viewBindEntity = new CommentViewBindEntity();
        }
        return viewBindEntity;
    }

    public boolean isCursorValid(String cursor) {
        // Valid only when non-empty and not "no_more"; null counts as invalid.
        return !TextUtils.isEmpty(cursor) && !"no_more".equals(cursor);
    }

    public DetailComment(Comment comment) {
        this.comment = comment;
    }


    public static class CommentViewBindEntity implements Serializable {
        public static final long serialVersionUID = 7505838717187184233L;
        public boolean mIsHide;
        public boolean mIsMore;
        /**
         * Defaults to Integer.MAX_VALUE, so until it is set lower no loaded reply counts as
         * hidden.
         */
        public int mShowChildCount = Integer.MAX_VALUE;
        public boolean mHasCollapseSub;
        public boolean mShown;
    }
}
