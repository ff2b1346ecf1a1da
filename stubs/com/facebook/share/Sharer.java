package com.facebook.share;

/**
 * Stand-in for the Facebook SDK's share result (the SDK's core is a stand-in in this build, so
 * its share dialog is one too): the id of the post a share made.
 */
public interface Sharer {
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
