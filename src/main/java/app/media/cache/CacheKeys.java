/*
 * Builds disk-cache keys for play URLs and finds a local file path for a representation list.
 * getCacheKey tries three sources in turn: the clientCacheKey query value, then an MD5 of the URL
 * path, then an MD5 of the whole URL string.
 */
package app.media.cache;

import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.model.Representation;

import androidx.annotation.NonNull;

import app.base.main.feed.util.FeedUtils;
import app.util2.Md5Utils;
import app.util.file.FileNameUtils;

import java.io.File;
import java.util.List;

public final class CacheKeys {
    public static String getCacheKey(@NonNull String playUrl) {
        // Computed before the try, so all three returns end with the same lowercased extension.
        String ext = FileNameUtils.EXTENSION_SEPARATOR + FileNameUtils.getExtension(playUrl).toLowerCase();
        try {
            Uri uri = Uri.parse(playUrl);
            String cacheKey = uri.getQueryParameter("clientCacheKey");
            // Two URLs that differ only in host but carry the same clientCacheKey map to one key.
            if (!TextUtils.isEmpty(cacheKey)) {
                return cacheKey + ext;
            }
            String path = uri.getPath();
            // Hashing only the path drops host and query, so the same path on two hosts gives one
            // key.
            if (!TextUtils.isEmpty(path)) {
                return Md5Utils.stringMd5(path) + ext;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when parsing throws or when there is neither a query key nor a path.
        return Md5Utils.stringMd5(playUrl) + ext;
    }

    /**
     * 仅供判断本地视频，不要在此方法中进行不必要的资源初始化
     */
    public static String getLocalFilePath(List<Representation> representations) {
        String photoUrl = FeedUtils.firstUrlOf(representations);
        File localFile = FeedUtils.toLocalFile(photoUrl);
        // Returns null when the first URL does not resolve to a local file.
        if (localFile != null) {
            String message = "video is local. " + photoUrl;
            return localFile.getAbsolutePath();
        }
        return null;
    }
}
