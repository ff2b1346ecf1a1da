package app.sdk.im.core.params;

import android.text.TextUtils;

import com.app.main.plugin.api.measurement.Measurement;
import com.app.main.plugin.api.measurement.MeasurementHost;
import com.xyz.library.inject.module.ModuleManager;

import app.core.AppLogger;
import app.core.ConfigModuleManager;
import app.core.LoggerRegistry;
import app.util2.LocaleUtils;

/**
 * The common params that follow from the app itself: its version, platform, the user's language,
 * country and location. The app gives the user's and the device's ids.
 */
public abstract class BaseCommonParams implements SdkCommonParams {

    @Override
    public String getPlatform() {
        return "ANDROID_PHONE";
    }

    @Override
    public String getIdentity() {
        String userId = getUserId();
        return TextUtils.isEmpty(userId) ? getDeviceId() : userId;
    }

    @Override
    public String getVersion() {
        return getAppVersion();
    }

    @Override
    public String getAppVersion() {
        return ConfigModuleManager.getInstance().getVersionName();
    }

    @Override
    public String getLanguage() {
        AppLogger logger = LoggerRegistry.getLogger();
        return logger != null ? logger.getAppLanguage() : LocaleUtils.getLanguage();
    }

    @Override
    public String getCountryCode() {
        AppLogger logger = LoggerRegistry.getLogger();
        return logger != null ? logger.getCountryCode() : "";
    }

    /** The measurement holds the location as its width (latitude) and height (longitude). */
    @Override
    public double getLatitude() {
        Measurement location = location();
        return location != null ? location.getWidth() : 0;
    }

    @Override
    public double getLongitude() {
        Measurement location = location();
        return location != null ? location.getHeight() : 0;
    }

    @Override
    public boolean isDebugMode() {
        return ConfigModuleManager.getInstance().isDebug();
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    /** The app has no id across other apps. */
    @Override
    public String getGlobalId() {
        return "";
    }

    /** The app runs with no hot-fix patch. */
    @Override
    public String getHotfixPatchVersion() {
        return "";
    }

    private static Measurement location() {
        MeasurementHost host = ModuleManager.getModule(MeasurementHost.class);
        return host != null ? host.getMeasurement() : null;
    }
}
