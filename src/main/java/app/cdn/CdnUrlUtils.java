package app.cdn;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalrario.kwik.model.CDNUrl;

import app.chat.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CdnUrlUtils {
    /**
     * Returns null for a list that CollectionUtils.isEmptyCollection rejects. Otherwise it returns the first
     * entry's mUrl, which can itself be null.
     */
    public static String getFirstUrl(List<? extends CDNUrl> cdnUrls) {
        if (CollectionUtils.isEmptyCollection(cdnUrls)) {
            return null;
        }
        return cdnUrls.get(0).mUrl;
    }

    /**
     * Never returns null: a null or zero-length url gives a new empty list, and any other url
     * gives a one-element list.
     */
    public static @NonNull List<CDNUrl> toCdnUrlList(String url) {
        List<CDNUrl> cdnUrls = new ArrayList<>();
        if (TextUtils.isEmpty(url)) {
            return cdnUrls;
        }

        cdnUrls.add(new CDNUrl(url));
        return cdnUrls;
    }
}
