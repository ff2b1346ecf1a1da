package app.imagestats;

import android.graphics.Color;
import android.text.TextUtils;

import com.dalrario.kwik.image.R;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.feed.Thumbnail;

import app.common.ui.ResourceUtils;

/**
 * The CDN URLs of a feed are those of its cover thumbnail: the photo's for a photo feed, the
 * collection's for a collection feed. Each URL is one CDN candidate, tried in the given order.
 */
public class FeedThumbnailUrlProvider implements CdnUrlProvider {

    @Override
    public String getPhotoUrl(Feed feed) {
        for (CDNUrl url : getCdnUrls(feed)) {
            if (!TextUtils.isEmpty(url.mUrl)) {
                return url.mUrl.trim();
            }
        }
        return "";
    }

    @Override
    public CDNUrl[] getCdnUrls(Feed feed) {
        Thumbnail thumbnail = getThumbnail(feed);
        if (thumbnail == null) {
            return new CDNUrl[0];
        }
        CDNUrl[] urls = new CDNUrl[thumbnail.urls.length];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = new CDNUrl(thumbnail.urls[i]);
        }
        return urls;
    }

    @Override
    public int getMaxCdnCount(Feed feed) {
        return getCdnUrls(feed).length;
    }

    /**
     * The thumbnail's own colour (such as "#33AA77") while it loads; the theme's placeholder
     * colour when it has none or the colour can't be read.
     */
    @Override
    public int getPlaceholderColor(Feed feed) {
        Thumbnail thumbnail = getThumbnail(feed);
        if (thumbnail != null && !TextUtils.isEmpty(thumbnail.color)) {
            try {
                return Color.parseColor(thumbnail.color);
            } catch (IllegalArgumentException e) {
                // falls back to the default colour below
            }
        }
        return ResourceUtils.getColor(R.color.feed_cover_placeholder);
    }

    private static Thumbnail getThumbnail(Feed feed) {
        if (feed == null) {
            return null;
        }
        if (feed.isPhotoFeed()) {
            return feed.mPhoto.thumbnail;
        }
        if (feed.isCollectionFeed()) {
            return feed.collection.thumbnail;
        }
        return null;
    }
}
