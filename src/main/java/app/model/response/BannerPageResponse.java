/*
 * Gson binds the "banners" JSON array into a Pageable of Banner items; hasMore always returns
 * false, so the list is one final page.
 */
package app.model.response;

import app.feed.banner.Banner;
import app.model.response.page.Pageable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerPageResponse implements Pageable<Banner> {
    @SerializedName("banners")
    public List<Banner> mBanners;

    @Override
    public List<Banner> getItems() {
        // Null when the response had no "banners" key, since the field has no initializer.
        return mBanners;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
