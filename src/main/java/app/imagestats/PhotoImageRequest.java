/*
 * A Fresco ImageRequest that also carries a photo id. ImageStatsListener counts and reports only
 * requests of this type, and other requests pass through without stats.
 */
package app.imagestats;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class PhotoImageRequest extends ImageRequest {

    @androidx.annotation.NonNull
    public final String photoId;

    public PhotoImageRequest(
            ImageRequestBuilder imageRequestBuilder, @androidx.annotation.NonNull String photoId) {
        super(imageRequestBuilder);
        // The id is stored as given; the NonNull annotation is not checked at runtime.
        this.photoId = photoId;
    }

    @androidx.annotation.NonNull
    public String getPhotoId() {
        return photoId;
    }

}
