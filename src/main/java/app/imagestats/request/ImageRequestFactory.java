package app.imagestats.request;

import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.User;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import app.imagestats.CdnUrlProvider;
import app.imagestats.CdnUrlProviderHolder;
import app.imagestats.PhotoImageRequest;

/**
 * Builds the image requests for avatars and feed covers: one request a CDN URL, in the order the
 * URLs are tried (for setFirstAvailableImageRequests). Empty URLs are skipped, so a model without
 * any gives an empty array, never null.
 */
public final class ImageRequestFactory {

    private ImageRequestFactory() {}

    /**
     * The user's head URLs, each decoded at avatarSize x avatarSize pixels.
     */
    public static ImageRequest[] createAvatarRequests(User user, int avatarSize) {
        List<ImageRequest> requests = new ArrayList<>();
        if (user != null && user.profile != null && user.profile.getHeadUrls() != null) {
            ResizeOptions resize = avatarSize > 0 ? new ResizeOptions(avatarSize, avatarSize) : null;
            for (CDNUrl url : user.profile.getHeadUrls()) {
                if (url != null && !TextUtils.isEmpty(url.mUrl)) {
                    requests.add(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url.mUrl.trim()))
                            .setResizeOptions(resize)
                            .build());
                }
            }
        }
        return requests.toArray(new ImageRequest[0]);
    }

    /**
     * The feed's cover, from the CDN URLs its provider gives (at most getMaxCdnCount of them),
     * decoded at the given size. Each is a {@link PhotoImageRequest} carrying the photo id, so the
     * image stats count it; listener, when given, hears each request.
     */
    public static ImageRequest[] createFeedRequests(Feed feed, PhotoImageSize size,
                                                    RequestListener listener) {
        List<ImageRequest> requests = new ArrayList<>();
        CdnUrlProvider provider = CdnUrlProviderHolder.getProvider();
        if (feed == null || provider == null) {
            return new ImageRequest[0];
        }
        CDNUrl[] urls = provider.getCdnUrls(feed);
        int count = Math.min(urls.length, provider.getMaxCdnCount(feed));
        ResizeOptions resize = null;
        String photoId = "";
        if (feed.mPhoto != null) {
            int width = size != null ? size.getWidth(feed) : 0;
            int height = size != null ? size.getHeight(feed) : 0;
            if (width > 0 && height > 0) {
                resize = new ResizeOptions(width, height);
            }
            if (feed.mPhoto.mId != null) {
                photoId = feed.mPhoto.mId;
            }
        }
        for (int i = 0; i < count; i++) {
            if (urls[i] == null || TextUtils.isEmpty(urls[i].mUrl)) {
                continue;
            }
            ImageRequestBuilder builder =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(urls[i].mUrl.trim()))
                            .setResizeOptions(resize)
                            .setRequestListener(listener);
            requests.add(new PhotoImageRequest(builder, photoId));
        }
        return requests.toArray(new ImageRequest[0]);
    }

    /**
     * A feed's cover as it is already in the disk cache (from an earlier load at any size), so it
     * shows at once; null when no cover URL of the feed is cached. Looks at the disk cache, so it
     * runs off the main thread.
     */
    public static ImageRequest createPreviewRequest(Feed feed) {
        CdnUrlProvider provider = CdnUrlProviderHolder.getProvider();
        if (feed == null || provider == null || !Fresco.hasBeenInitialized()) {
            return null;
        }
        String photoId = feed.mPhoto != null && feed.mPhoto.mId != null ? feed.mPhoto.mId : "";
        for (CDNUrl url : provider.getCdnUrls(feed)) {
            if (url == null || TextUtils.isEmpty(url.mUrl)) {
                continue;
            }
            Uri uri = Uri.parse(url.mUrl.trim());
            if (Fresco.getImagePipeline().isInDiskCacheSync(uri)) {
                return new PhotoImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE),
                        photoId);
            }
        }
        return null;
    }

    /**
     * One request a URL, at the image's own size.
     */
    public static ImageRequest[] fromUrls(String[] urls) {
        List<ImageRequest> requests = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    requests.add(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url.trim())).build());
                }
            }
        }
        return requests.toArray(new ImageRequest[0]);
    }
}
