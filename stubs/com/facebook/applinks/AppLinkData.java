package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's deferred app link lookup (an ad attribution service, see
 * com.facebook.FacebookException). No Facebook service is reachable here, so a fetch finds no
 * deferred link: the handler gets null, as the SDK gives it when the install came from no ad.
 */
public class AppLinkData {
    private final Uri targetUri;

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        if (context == null || completionHandler == null) {
            throw new IllegalArgumentException("context and completionHandler must not be null");
        }
        completionHandler.onDeferredAppLinkDataFetched(null);
    }

    public Uri getTargetUri() {
        return targetUri;
    }
}
