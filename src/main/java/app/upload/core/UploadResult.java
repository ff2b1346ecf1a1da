/*
 * Carries the outcome of an upload: task id, URL, local path, media type and token. Callers fill a
 * Builder through chained setters, and build passes that builder to the constructor, which reads
 * the values through the builder's static getters.
 */
package app.upload.core;

import com.kwai.video.ksuploaderkit.KSUploaderKitCommon;

public class UploadResult {

    public String taskId;

    public String url;

    public KSUploaderKitCommon.MediaType mediaType;

    public String path;

    public String token;

    public String getTaskId() {
        return taskId;
    }

    @androidx.annotation.NonNull
    public KSUploaderKitCommon.MediaType getMediaType() {
        // Falls back to the File media type when none was set, so callers never receive null here.
        return mediaType == null ? KSUploaderKitCommon.MediaType.File : mediaType;
    }

    @androidx.annotation.NonNull
    public String getPath() {
        return path;
    }

    @androidx.annotation.NonNull
    public String getUrl() {
        return url;
    }

    public String getToken(){
        return token;
    }

    /**
     * The builder's values are copied when the result is constructed, so later setter calls on the
     * same builder leave this result unchanged.
     */
    public UploadResult(Builder builder) {
        Builder.getSize(builder);
        taskId = Builder.getTaskId(builder);
        url = Builder.getUrl(builder);
        Builder.getRemoteName(builder);
        Builder.getKey(builder);
        path = Builder.getFilePath(builder);
        mediaType = Builder.getMediaType(builder);
        token = Builder.getToken(builder);

    }

    /**
     * Setters return the builder itself so calls can be chained, and build can be called
     * repeatedly to make separate results from the current values.
     */
    public static class Builder {
        /**
         * Static accessors take the builder as an argument; the result constructor uses them to
         * read its fields.
         */
        public static long getSize(Builder builder) {
            return builder.size;
        }

        public static String getTaskId(Builder builder) {
            return builder.taskId;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static String getRemoteName(Builder builder) {
            return builder.remoteName;
        }

        public static String getKey(Builder builder) {
            return builder.key;
        }

        public static String getFilePath(Builder builder) {
            return builder.filePath;
        }

        public static KSUploaderKitCommon.MediaType getMediaType(Builder builder) {
            return builder.mediaType;
        }

        public static String getToken(Builder builder) {
            return builder.token;
        }

        public String token;
        public String taskId;
        public String remoteName;
        public String key;
        public String filePath;
        public String url;
        public KSUploaderKitCommon.MediaType mediaType;
        /**
         * Stays 0 when setSize is never called.
         */
        public long size;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setMediaType(KSUploaderKitCommon.MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setSize(long size){
            this.size = size;
            return this;
        }

        public Builder setRemoteName(String remoteName) {
            this.remoteName = remoteName;
            return this;
        }


        /**
         * Each call creates a new result from the builder's current state.
         */
        public UploadResult build() {
            return new UploadResult(this);
        }
    }
}
