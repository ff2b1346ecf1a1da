/*
 * Adapts an OkHttp client to Picasso's Downloader: it maps Picasso's network-policy flags onto an
 * OkHttp CacheControl, runs the request synchronously and returns the body stream with whether it
 * came from cache and its length. Any response code of 300 or above closes the body and throws,
 * and shutdown closes the client's disk cache.
 */
package app.net.picasso;

import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public final class OkHttpDownloader implements Downloader {
    public final Call.Factory callFactory;
    public final Cache cache;

    public OkHttpDownloader(OkHttpClient client) {
        callFactory = client;
        cache = client.cache();
    }

    @Override
    public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
        okhttp3.CacheControl cacheControl = null;
        // Policy 0 sets no cache header and leaves caching to the client defaults; offline-only
        // forces the cache, otherwise each missing read or write flag adds no-cache or no-store.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }
        Request.Builder Builder = new Request.Builder().url(uri.toString());
        if (cacheControl != null) {
            Builder.cacheControl(cacheControl);
        }
        Call call = callFactory.newCall(Builder.build());
        okhttp3.Response response = call.execute();
        int responseCode = response.code();
        if (responseCode >= 300) {
            response.body().close();
            throw new ResponseException(responseCode + " " +
                    response.message(), networkPolicy, responseCode);
        }

        // A non-null cacheResponse marks the result as served from cache; contentLength is -1 when
        // the length is unknown, and the caller must close the returned stream.
        boolean fromCache = response.cacheResponse() != null;

        ResponseBody responseBody = response.body();
        return new Downloader.Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
    }

    @Override
    public void shutdown() {
        Cache cache = this.cache;
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }
}
