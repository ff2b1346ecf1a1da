/*
 * Holds what one upload item carried, built through the nested Builder. The Builder's constructor
 * fixes mode and name. The other values come from optional setters and stay null, false or 0 when
 * not set. build() copies every builder field into the final fields of a new result. The result's
 * constructor is package-private, so code outside the package gets instances only through build().
 */
package app.upload.core.result;

import com.kwai.video.ksuploaderkit.KSUploaderKitCommon;

/**
 * What one item of an upload request carried: its mode, name, id, media type, token and the
 * offset it had reached.
 */
public final class UploadItemResult {
    public final KSUploaderKitCommon.UploadMode mode;
    public final String name;
    public final String id;
    public final KSUploaderKitCommon.MediaType mediaType;
    public final String token;
    /**
     * Set on its own through setHasToken; the builder does not derive it from token.
     */
    public final boolean hasToken;
    public final long offset;

    UploadItemResult(Builder builder) {
        mode = builder.mode;
        name = builder.name;
        id = builder.id;
        mediaType = builder.mediaType;
        token = builder.token;
        hasToken = builder.hasToken;
        offset = builder.offset;
    }

    public static final class Builder {
        final KSUploaderKitCommon.UploadMode mode;
        final String name;
        String id;
        KSUploaderKitCommon.MediaType mediaType;
        String token;
        boolean hasToken;
        long offset;

        public Builder(KSUploaderKitCommon.UploadMode mode, String name) {
            this.mode = mode;
            this.name = name;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setMediaType(KSUploaderKitCommon.MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setHasToken(boolean hasToken) {
            this.hasToken = hasToken;
            return this;
        }

        public Builder setOffset(long offset) {
            this.offset = offset;
            return this;
        }

        /**
         * Each call makes a new result from the builder's current values, so one builder can be
         * changed and built again without touching results it made earlier.
         */
        public UploadItemResult build() {
            return new UploadItemResult(this);
        }
    }
}
