/*
 * Holds a photo's id and URL. ImageStatsListener expects this type as the pipeline's callerContext
 * and uses it to name the photo in a decode-failure event. The builder sets fields through chained
 * calls, and build copies them once into a new instance. After that, url can still change, while
 * photoId cannot.
 */
package app.imagestats;

public final class PhotoRequestInfo {

    public static PhotoRequestInfoBuilder builder() {
        return new PhotoRequestInfoBuilder();
    }

    public final String photoId;
    public String url;

    public PhotoRequestInfo(PhotoRequestInfoBuilder builder) {
        this.url = builder.url;
        photoId = builder.photoId;
    }

    public static class PhotoRequestInfoBuilder {
        public String photoId;
        public String url;

        public PhotoRequestInfo build() {
            return new PhotoRequestInfo(this);
        }

        public PhotoRequestInfoBuilder withPhotoId(String photoId) {
            this.photoId = photoId;
            return this;
        }

        public PhotoRequestInfoBuilder withUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
