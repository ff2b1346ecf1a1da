/*
 * Lets callers add and remove LikeListener callbacks.
 */
package app.like.ui;

public interface LikeListenerRegistry {
    void addListener(LikeListener likeListener);

    void removeListener(LikeListener likeListener);
}
