/*
 * Per-feed lookup of a photo URL, the CDN URL list, a maximum CDN count and a placeholder color.
 */
package app.imagestats;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;

public interface CdnUrlProvider {

    String getPhotoUrl(Feed feed);

    CDNUrl[] getCdnUrls(Feed feed);

    int getMaxCdnCount(Feed feed);

    int getPlaceholderColor(Feed feed);

}
