package app.main.core.base;

import android.text.TextUtils;

import app.core.AppLogger;
import app.core.AppSession;
import app.core.ConfigModuleManager;
import app.core.DeviceInfo;
import app.media.util.ErrorHandler;
import app.media.util.CountryCodeThread;
import app.util2.LocaleUtils;

import com.dalrario.kwik.crashreporter.CrashReporter;

/**
 * The app's hooks for the components that read them through LoggerRegistry: who the app is, where
 * it was installed from, the user's language and country, and where caught errors go (the crash
 * reporter, and the user sees them).
 */
public final class KwaiAppLogger implements AppLogger {

    @Override
    public String getAppId() {
        return ConfigModuleManager.getInstance().getApplicationId();
    }

    /** A caught error goes to the crash reporter and is shown to the user as the app shows errors. */
    @Override
    public void reportError(Throwable e) {
        CrashReporter.postCaughtException(e);
        ErrorHandler.showError(e);
    }

    @Override
    public String getChannel() {
        return DeviceInfo.getChannel();
    }

    @Override
    public String getAppLanguage() {
        return LocaleUtils.getLanguage();
    }

    /**
     * The country RefreshCountryIsoModule keeps at each start (SIM, network or locale); worked out
     * here when nothing is kept yet.
     */
    @Override
    public String getCountryCode() {
        String countryIso = AppSession.getCountryIso();
        return TextUtils.isEmpty(countryIso) ? CountryCodeThread.getCountryIso() : countryIso;
    }
}
