package app.core.im.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;

import app.core.ConfigModuleManager;

import java.io.File;

/**
 * Where the IM resources live: the REST host files go to and come from (the app's server
 * setting, else the "im_api_base_url" setting, else the IM host), the resource rules stored from
 * the last fetch, and which uris name files on this device that still have to be uploaded.
 */
public final class ResourceUtils {
    private static final String PREFS = "im_resource";
    private static final String KEY_BASE_URL = "im_api_base_url";
    private static final String KEY_CONFIG = "resource_config";
    private static final String DEFAULT_SCHEME = "https";
    private static final String DEFAULT_HOST = "im.chat.example";

    private ResourceUtils() {
    }

    public static String getDefaultScheme() {
        return DEFAULT_SCHEME;
    }

    public static String getDefaultHost() {
        return DEFAULT_HOST;
    }

    public static String getDefaultKpnHost() {
        return DEFAULT_HOST;
    }

    /**
     * The IM REST base url: the app's server setting (app.server.override, plain http for a
     * host:port) when there is one, else the setting here, else the IM host.
     */
    public static String getApiBaseUrl() {
        String server = ConfigModuleManager.getInstance().getServerOverride();
        if (!TextUtils.isEmpty(server)) {
            return server.contains("://") ? server : "http://" + server;
        }
        String url = GlobalData.app() == null ? null
                : GlobalData.app().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_BASE_URL, null);
        return TextUtils.isEmpty(url) ? DEFAULT_SCHEME + "://" + DEFAULT_HOST : url;
    }

    public static String getRawUrl() {
        return getApiBaseUrl();
    }

    /** The resource rules stored from the last fetch (null when none). */
    public static String getLocalConfig() {
        return GlobalData.app() == null ? null
                : GlobalData.app().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CONFIG, null);
    }

    public static void saveLocalConfig(String config) {
        if (GlobalData.app() != null) {
            GlobalData.app().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CONFIG, config).apply();
        }
    }

    /** A file uri or an absolute path: a file on this device. */
    public static boolean isLocalResource(String uri) {
        return !TextUtils.isEmpty(uri) && (uri.startsWith("file://") || uri.startsWith("/"));
    }

    public static boolean isLocalFilePath(String path) {
        return isLocalResource(path);
    }

    /** A file on this device that exists, so it has to be uploaded before the message is sent. */
    public static boolean isUploadable(String uri) {
        if (!isLocalResource(uri)) {
            return false;
        }
        String path = uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
        return path != null && new File(path).exists();
    }
}
