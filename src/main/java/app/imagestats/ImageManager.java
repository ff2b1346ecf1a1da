package app.imagestats;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.util.Collections;

/**
 * Sets up the image pipeline once for the process, with ImageStatsListener watching every request,
 * and the feed covers' CDN URLs read from their thumbnails.
 */
public final class ImageManager {

    public static void init(Context context) {
        CdnUrlProviderHolder.setProvider(new FeedThumbnailUrlProvider());
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setRequestListeners(Collections.singleton(new ImageStatsListener()))
                .build();
        Fresco.initialize(context, config);
    }
}
