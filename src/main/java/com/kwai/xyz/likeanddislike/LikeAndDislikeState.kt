/*
 * Selects which side of the like and dislike bar is filled, if any.
 */
package com.kwai.xyz.likeanddislike

enum class  LikeAndDislikeState {
    /**
     * 喜欢
     * */
    LIKE,

    /**
     * 不喜欢
     * */
    DISLIKE,

    /**
     * 正常
     * */
    NORMAL
}
