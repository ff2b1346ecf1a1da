package com.like;

/**
 * Stand-in for the LikeButton library's icon kinds (com.like), which no registry serves: the app's
 * like view offers only the heart.
 */
public enum IconType {
    Heart
}
