package app.imagestats;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Only requests of this type get CDN counters and stat reports in ImageStatsListener.
 */
public class PhotoImageRequest extends ImageRequest {

    @d.b.a
    public final String photoId;

    public PhotoImageRequest(
            ImageRequestBuilder imageRequestBuilder, @d.b.a String photoId) {
        super(imageRequestBuilder);
        this.photoId = photoId;
    }

    @d.b.a
    public String getPhotoId() {
        return photoId;
    }

}
