package com.kwai.video.smartdns;

import java.util.Locale;

/**
 * Stand-in for the video SDK's resolver kinds: which lookup an address came from ("local" for
 * the system resolver, "http" for an HTTP DNS service), as the app's resolved addresses name it.
 */
public enum KSResolverType {
    LOCAL,
    HTTP,
    UNKNOWN;

    /** The kind for a resolver name in any case; UNKNOWN for null or any other name. */
    public static KSResolverType getResolverType(String name) {
        if (name == null) {
            return UNKNOWN;
        }
        switch (name.toLowerCase(Locale.US)) {
            case "local":
                return LOCAL;
            case "http":
                return HTTP;
            default:
                return UNKNOWN;
        }
    }
}
