/*
 * Describes what a player should load: a key, a URL, a length, a cache-only flag, a mutable extras
 * map and an adaptation set. Requests are created through Builder. Its build method checks that a
 * network URL comes with a cache key, then calls the constructor, which copies fields out of the
 * builder through its static getters.
 */
package g.m.d.player;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.dalrario.kwik.model.AdaptationSet;

import java.util.HashMap;
import java.util.Map;

public final class MediaRequest {
    public final String url;
    /**
     * DelegatingPlayer uses this key to store the playback position when the source switches.
     */
    public final String key;
    public final long length;
    public final boolean cacheOnly;
    public Map<Object, Object> extras;
    public AdaptationSet adaptationSet;

    /**
     * Calling this constructor directly skips the cache-key check in build. extras is the
     * builder's own map, not a copy, so requests built from one builder share it, and putExtra on
     * one shows in the others.
     */
    public MediaRequest(Builder builder) {
        this.key = Builder.getKey(builder);
        this.url = Builder.getUrl(builder);
        Builder.getName(builder);
        this.length = Builder.getLength(builder);
        Builder.getCacheKey(builder);
        this.cacheOnly = Builder.isCacheOnly(builder);
        Builder.isCacheEnabled(builder);
        this.extras = Builder.getExtras(builder);
        this.adaptationSet = builder.adaptationSet;
    }

    /**
     * Returns null for a key that was never put, as HashMap.get does.
     */
    public Object getExtra(Object key) {
        return extras.get(key);
    }

    public AdaptationSet getAdaptationSet() {
        return adaptationSet;
    }

    public String getKey() {
        return key;
    }

    public long getLength() {
        return length;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCacheOnly() {
        return cacheOnly;
    }


    public void putExtra(Object key, Object value) {
        extras.put(key, value);
    }


    public static class Builder {
        public String key;
        public String url;
        public String name;
        public long length;
        public String cacheKey;
        public boolean cacheOnly;
        /**
         * Starts empty and non-null, so a request built from a fresh builder never has a null
         * extras map.
         */
        public Map<Object, Object> extras = new HashMap<>();
        public AdaptationSet adaptationSet;
        public boolean cacheEnabled;

        /**
         * key and url may be null here; only build inspects url.
         */
        public Builder(String key, String url) {
            this.key = key;
            this.url = url;
        }

        public Builder setAdaptationSet(AdaptationSet adaptationSet) {
            this.adaptationSet = adaptationSet;
            return this;
        }

        public Builder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder setCacheOnly(boolean cacheOnly) {
            this.cacheOnly = cacheOnly;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder putExtra(Object key, Object value) {
            extras.put(key, value);
            return this;
        }

        public Builder setLength(long length) {
            this.length = length;
            return this;
        }

        /**
         * URLUtil.isNetworkUrl is true for http and https URLs, and TextUtils.isEmpty covers both
         * null and empty strings. So an http URL without a setCacheKey call throws
         * IllegalArgumentException, while a local file path or a null URL builds without a cache
         * key.
         */
        public MediaRequest build() {
            if (URLUtil.isNetworkUrl(url) && TextUtils.isEmpty(cacheKey)) {
                throw new IllegalArgumentException("cache key must not be empty");
            }
            return new MediaRequest(this);
        }

        public static String getKey(Builder builder) {
            return builder.key;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static String getCacheKey(Builder builder) {
            return builder.cacheKey;
        }

        public static boolean isCacheEnabled(Builder builder) {
            return builder.cacheEnabled;
        }

        public static long getLength(Builder builder) {
            return builder.length;
        }

        public static boolean isCacheOnly(Builder builder) {
            return builder.cacheOnly;
        }

        public static Map getExtras(Builder builder) {
            return builder.extras;
        }
    }
}
