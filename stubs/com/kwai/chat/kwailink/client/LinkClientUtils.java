package com.kwai.chat.kwailink.client;

/**
 * The IM link's result helper (outside code served by no registry): 0 is success.
 */
public final class LinkClientUtils {
    private LinkClientUtils() {
    }

    public static boolean isSuccessCode(int errorCode) {
        return errorCode == 0;
    }
}
