/*
 * Reads debug and test switches and server overrides from the "test_config" shared preferences,
 * and sets the process http_proxy environment variable. Every getter reads the preferences afresh,
 * so a value written to them takes effect on the next call without a restart. Booleans default to
 * false and server strings to empty. getApiServer lets one switch override the stored API host,
 * and isDebugChannel combines the build type with the stored channel.
 */
package app.config2;

import android.content.SharedPreferences;
import android.os.Build;
import android.system.Os;
import android.text.TextUtils;

import app.core.ConfigModuleManager;
import app.util2.AppContext;
import app.util2.prefs.PreferenceManager;

public final class TestConfig {

    /**
     * Opened once, when the class is first loaded, so AppContext.getApp() must already return the
     * application by then.
     */
    public static SharedPreferences prefs = PreferenceManager.get(AppContext.getApp()).getPreferences("test_config");

    public static void setHttpProxyEnv(String value) {
        // Os.setenv exists only from API 21, so older devices skip it, and any failure is printed
        // and ignored. Passing true overwrites a value that is already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Os.setenv("http_proxy", value, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Copies the JVM http proxy properties into the http_proxy environment variable, or clears it.
    public static void applySystemProxy(boolean enabled) {
        if (enabled) {
            String host = System.getProperty("http.proxyHost");
            String port = System.getProperty("http.proxyPort");
            if (host != null && port != null) {
                setHttpProxyEnv(host + ":" + port);
            }
        } else {
            // Disabling writes an empty string rather than removing the variable.
            setHttpProxyEnv("");
        }
    }

    public static boolean isForceHttpsUseHttp() {
        return prefs.getBoolean("force_https_use_http", false);
    }

    public static boolean isLogTest() {
        return prefs.getBoolean("log_test", false);
    }

    public static boolean isWhiteMode() {
        return prefs.getBoolean("white_mode", false);
    }

    public static boolean isPerformance() {
        return prefs.getBoolean("performance", false);
    }

    public static boolean isExpTag() {
        return prefs.getBoolean("exp_tag", false);
    }

    public static boolean isCameraDebugInfo() {
        return prefs.getBoolean("camera_debug_info", false);
    }

    public static boolean isVideoDebugInfo() {
        return prefs.getBoolean("video_debug_info", false);
    }

    public static boolean isOpenAegonDebug() {
        return prefs.getBoolean("open_aegon_debug", false);
    }

    public static boolean isMoveMesh() {
        return prefs.getBoolean("move_mesh", false);
    }

    public static boolean isOomDump() {
        return prefs.getBoolean("oom_dump", false);
    }

    public static String getDeviceId() {
        return prefs.getString("deviceId", null);
    }

    public static String getChannel() {
        return prefs.getString("channel", null);
    }

    public static String getWebServer() {
        return prefs.getString("web_server", "");
    }

    public static String getApiServer() {
        // When force_pre_launch_api is on, the fixed staging host wins over any stored api_server
        // value.
        if (prefs.getBoolean("force_pre_launch_api", false)) {
            return "staging.api.example";
        }
        return prefs.getString("api_server", "");
    }

    public static String getUploadServer() {
        return prefs.getString("upload_server", "");
    }

    public static boolean isDebugChannel() {
        // True for a test build, or on any build once a non-empty channel has been stored.
        return ConfigModuleManager.getInstance().isTestBuild() || !TextUtils.isEmpty(getChannel());
    }

    public static boolean isRatingDialog() {
        return prefs.getBoolean("rating_dialog", false);
    }

    public static boolean isMaxVersionName() {
        return prefs.getBoolean("max_version_name", false);
    }

    public static boolean isForceVideoUseSystemProxy() {
        return prefs.getBoolean("force_video_use_system_proxy", false);
    }

    public static boolean isForceElreRixTestMode() {
        return prefs.getBoolean("force_face_magic_test_mode", false);
    }

    public static boolean isForceAzerothTestApi() {
        return prefs.getBoolean("force_azeroth_test_api", false);
    }

    public static String getThemeMode() {
        // Stored as a string, defaulting to "1" when never set.
        return prefs.getString("theme_mode", "1");
    }
}
