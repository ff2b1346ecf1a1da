/*
 * Turns a Uri into a launchable Intent, or returns null. It prefers an activity in this app's own
 * package. Failing that, an http or https url gets a web view intent from the WebViewIntentFactory
 * module. Otherwise the parsed implicit intent is returned only when forceToTranslate is set and
 * some activity resolves it.
 */
package app.home.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.URLUtil;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.xyz.library.inject.module.ModuleManager;

import app.webview.data.WebViewIntentFactory;

import java.net.URISyntaxException;
import java.util.List;

public final class IntentResolver {
    public static Intent resolveIntent(Context context, Uri uri, boolean forceToTranslate) {
        if (uri == null) {
            return null;
        }

        Intent intent;
        try {
            // Both the intent: and android-app: syntaxes are accepted; a malformed string is
            // printed and yields null.
            intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME | Intent.URI_ANDROID_APP_SCHEME);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
        // Clearing the component, selector and URI-grant flags stops the string itself from naming
        // a target class or granting uri access; only the package lookup below can set a target.
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

        List<ResolveInfo> infoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infoList != null && !infoList.isEmpty()) {
            for (ResolveInfo info : infoList) {
                // The first resolved activity from this app's own package wins and becomes an
                // explicit class target.
                if (context.getPackageName().equals(info.activityInfo.packageName)) {
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    return intent;
                }
            }
        }

        if (URLUtil.isNetworkUrl(uri.toString())) {
            WebViewIntentParams intentParams = new WebViewIntentParams(uri.toString());
            return ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(intentParams);
        } else if (forceToTranslate && infoList != null && !infoList.isEmpty()) {
            return intent;
        } else {
            return null;
        }
    }
}
