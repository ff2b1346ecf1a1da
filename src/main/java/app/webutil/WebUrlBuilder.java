/*
 * Builds web page URLs with user and device query parameters added. withUserId and buildReportUrl
 * go through android.net.Uri, which encodes query values. appendCommonParams concatenates strings
 * directly.
 */
package app.webutil;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalrario.kwik.model.user.Me;

import app.core.ConfigModuleManager;
import app.core.DeviceInfo;
import app.util2.StringUtils2;
import app.webview.data.WebViewData;

public final class WebUrlBuilder {

    public static String withUserId(String url) {
        Uri uri;
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL falls back to WebUrls.deBlockUrl, which loads WebUrls and runs
            // its static block.
            uri = Uri.parse(WebUrls.deBlockUrl);
        } else {
            uri = Uri.parse(url);
        }
        return uri.buildUpon().appendQueryParameter("userid", StringUtils2.toStringOrEmpty(Me.getInstance().getUserId())).build().toString();
    }

    public static String buildH5Url(@NonNull String url, int owner) {
        return appendCommonParams(url, owner, true);
    }

    public static String appendCommonParams(@NonNull String url, int owner, boolean isShowDeleteEntry) {
        // Values are added without URL encoding, and the text always begins with "?" after url.
        // The version name is sent twice, as client_version and appver.
        StringBuilder sb = new StringBuilder(url);
        sb.append("?mobile_type=" + DeviceInfo.getMobileType() + "&");
        sb.append("os_version=" + Build.VERSION.RELEASE + "&");
        sb.append("client_version=" + ConfigModuleManager.getConfig().getVersionName() + "&");
        sb.append("user_id=" + StringUtils2.toStringOrEmpty(Me.getInstance().getUserId()) + "&");
        sb.append("appver=" + ConfigModuleManager.getConfig().getVersionName() + "&");
        sb.append("channel=" + owner + "&");
        // For example, owner 5 and isShowDeleteEntry false give
        // "channel=5&isShowDeleteEntry=0&appType=demo" at the end.
        sb.append("isShowDeleteEntry=" + (isShowDeleteEntry ? 1 : 0) + "&");
        sb.append("appType=demo");
        return sb.toString();
    }

    public static String buildReportUrl(@NonNull String path, @NonNull String reportPath, @NonNull WebViewData webViewData) {
        Uri.Builder uriBuilder = Uri.parse(path).buildUpon();
        // reportPath is added as a path segment, and title, url and source become the
        // reportedObject, extra and logJSON query values.
        uriBuilder.appendPath(reportPath).appendQueryParameter("reportedObject", StringUtils2.toStringOrEmpty(webViewData.title)).appendQueryParameter("extra", StringUtils2.toStringOrEmpty(webViewData.url)).appendQueryParameter("logJSON", StringUtils2.toStringOrEmpty(webViewData.source));
        return uriBuilder.build().toString();
    }
}
