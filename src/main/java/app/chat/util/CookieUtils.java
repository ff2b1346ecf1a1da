/*
 * Builds the HTTP headers for authenticated requests. These are a Cookie that carries the service
 * token, user id and device id, and an app-id header taken from the default sub-business manager.
 */
package app.chat.util;

import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.core.im.upload.ImSubBizManager;

import java.util.HashMap;
import java.util.Map;

public class CookieUtils {
    public static String getCookieHeader() {
        // With a db name of "im", the cookie reads "im_st=<token>; userId=<id>; did=<device>".
        // Every value is read again on each call.
        return String.format("%s_st=", ImSubBizManager.getDefault().getDbName()) + KwaiSignalManager.getInstance().getClientUserInfo().getServiceToken() + "; userId=" + KwaiSignalManager.getInstance().getClientUserInfo().getUserId() + "; did=" + ImSubBizManager.getDefault().getDeviceId();
    }

    public static Map<String, String> getRequestHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("Cookie", getCookieHeader());
        hashMap.put("app-id", ImSubBizManager.getDefault().getUidString());
        return hashMap;
    }
}
