package app.sdk.logger.common;

import android.content.Context;
import android.net.ConnectivityManager;

import com.kwai.logger.KwaiLog;

import sdk.core.ImSdkManager;

/**
 * The log upload's network settings: the upload host (the "obiwan.upload.host" system property,
 * so a run can point uploads at this machine), whether the app runs against the test servers, and
 * whether uploads are restricted because the network is metered.
 */
public final class NetworkEnv {
    public static final String HOST_PROPERTY = "obiwan.upload.host";

    private NetworkEnv() {
    }

    public static String getHost() {
        return System.getProperty(HOST_PROPERTY, "");
    }

    public static boolean isTestEnv() {
        return ImSdkManager.getInstance().isTestMode();
    }

    public static boolean isUploadRestricted() {
        Context context = KwaiLog.context;
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && manager.isActiveNetworkMetered();
    }
}
