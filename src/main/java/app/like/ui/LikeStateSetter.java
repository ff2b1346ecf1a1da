/*
 * Lets callers set a single LikeListener.
 */
package app.like.ui;

public interface LikeStateSetter {
    void setListener(LikeListener likeListener);
}
