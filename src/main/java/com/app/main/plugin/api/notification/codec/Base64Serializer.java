/*
 * Serializes any value to JSON bytes with a new Gson and reads such bytes back into a requested
 * class. Both methods encode and then decode with the same URL_SAFE flag, so the bytes come back
 * as they went in. Any exception is printed and null is returned.
 */
package com.app.main.plugin.api.notification.codec;

import com.google.gson.Gson;

// Converts values to and from their JSON bytes, passed through a URL-safe Base64 round trip.
public final class Base64Serializer {
    public static <K> byte[] toBytes(K value) {
        try {
            // getBytes uses the platform default charset, as does the new String in fromBytes, so
            // the two directions stay matched.
            byte[] bytes = new Gson().toJson(value).getBytes();
            return android.util.Base64.decode(android.util.Base64.encodeToString(bytes, android.util.Base64.URL_SAFE), android.util.Base64.URL_SAFE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <K> K fromBytes(byte[] contents, Class classOfT) {
        try {
            byte[] decode = android.util.Base64.decode(android.util.Base64.encodeToString(contents, android.util.Base64.URL_SAFE), android.util.Base64.URL_SAFE);
            // The cast to K is unchecked, so a K that does not match classOfT fails at the
            // caller's assignment, not here.
            return (K) new Gson().fromJson(new String(decode), classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
