/*
 * Process-wide in-memory map from a message key to a Uri, shared through the INSTANCE singleton.
 * Keys come from MessageUtils.messageKey, optionally with a suffix appended, and no method here
 * removes entries.
 */
package app.chat.util;

import android.net.Uri;

import app.core.im.upload.ImSubBizManager;
import app.core.im.task.Message2;

import java.util.HashMap;
import java.util.Map;

public class UriCache {

    public static final UriCache INSTANCE = new UriCache();

    public static UriCache getInstance() {
        return INSTANCE;
    }

    public final Map<String, Uri> uriMap = new HashMap<>();


    public void putUri(Message2 message2, Uri uri) {
        String messageKey = MessageUtils.messageKey(message2);
        uriMap.put(messageKey, uri);
    }

    /**
     * Suffixed entries are stored under key plus suffix, so getUri, which looks up the bare key,
     * does not return them.
     */
    public void putUriWithSuffix(Message2 message2, String suffix, Uri uri) {
        String messageKey = MessageUtils.messageKey(message2) + suffix;
        uriMap.put(messageKey, uri);
    }

    public String getConfigValue() {
        return ImSubBizManager.getDefault().requireConfig().fileSavePath;
    }

    public Uri getUri(Message2 message2) {
        String messageKey = MessageUtils.messageKey(message2);
        return uriMap.get(messageKey);
    }

}
