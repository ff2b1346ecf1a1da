/*
 * Builds a link post once from its builder and keeps the link, title, quote and picture as they
 * were set.
 */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's link post: the link with its title, quote and picture, as the
 * app's Facebook target fills them in.
 */
public final class ShareLinkContent extends ShareContent {
    private final String contentTitle;
    private final String quote;
    private final Uri imageUrl;

    private ShareLinkContent(Builder builder) {
        super(builder.contentUrl);
        contentTitle = builder.contentTitle;
        quote = builder.quote;
        imageUrl = builder.imageUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getQuote() {
        return quote;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public static final class Builder {
        private Uri contentUrl;
        private String contentTitle;
        private String quote;
        private Uri imageUrl;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
