package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.tab.AppContext;

/**
 * The app's build facts (package, version, channel, scheme, debug flags), read from the installed
 * package and its manifest, so that no module needs a generated BuildConfig.
 */
public final class ConfigModuleManager {

    /** The scheme of the app's own deep links ("ks://profile/..."). */
    public static final String APP_SCHEME = "ks";
    /** Set, for example by a test or a run on this machine, to send every API call to one host. */
    public static final String SERVER_OVERRIDE_PROPERTY = "app.server.override";

    /** The facts of the build that is running. */
    public static final class BuildConfig {
        public final String applicationId;
        public final String versionName;
        public final int versionCode;
        public final boolean debug;
        public final String channel;

        public BuildConfig(String applicationId, String versionName, int versionCode, boolean debug, String channel) {
            this.applicationId = applicationId;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.debug = debug;
            this.channel = channel;
        }

        public String getVersionName() {
            return versionName;
        }

        /** The version a draft or cache was written by. */
        public String getName() {
            return versionName;
        }

        public int getType() {
            return versionCode;
        }

        public boolean isDebug() {
            return debug;
        }

        /** Debug tools (verbose logs, every JS API, test upload hosts) are on in debug builds. */
        public boolean isEnabled() {
            return debug;
        }

        public String getScheme() {
            return APP_SCHEME;
        }

        public String getExtra() {
            return APP_SCHEME;
        }
    }

    public static final class InstanceHolder {
        public static final ConfigModuleManager instance = new ConfigModuleManager();
    }

    public static ConfigModuleManager getInstance() {
        return InstanceHolder.instance;
    }

    public static BuildConfig getBuildConfig() {
        return getInstance().loadConfig();
    }

    public static BuildConfig getConfig() {
        return getBuildConfig();
    }

    public BuildConfig config;

    /** Read from the package on first use; the Application must be set by then. */
    public synchronized BuildConfig loadConfig() {
        if (config == null) {
            String packageName = AppContext.getApplication().getPackageName();
            PackageManager pm = AppContext.getApplication().getPackageManager();
            String versionName = "";
            int versionCode = 0;
            String channel = "";
            try {
                PackageInfo info = pm.getPackageInfo(packageName, 0);
                if (info.versionName != null) {
                    versionName = info.versionName;
                }
                versionCode = info.versionCode;
                Bundle meta = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
                if (meta != null && meta.get("CHANNEL") != null) {
                    channel = String.valueOf(meta.get("CHANNEL"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            boolean debug = (AppContext.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            config = new BuildConfig(packageName, versionName, versionCode, debug, channel);
        }
        return config;
    }

    public boolean isDebug() {
        return loadConfig().debug;
    }

    public boolean isDebugBuild() {
        return loadConfig().debug;
    }

    /** A build for testers: debuggable, or handed out on a channel of its own. */
    public boolean isTestBuild() {
        return loadConfig().debug || loadConfig().channel.startsWith("test");
    }

    public String getVersionName() {
        return loadConfig().versionName;
    }

    public String getAppVersion() {
        return loadConfig().versionName;
    }

    public String getPackageName() {
        return loadConfig().applicationId;
    }

    public String getApplicationId() {
        return loadConfig().applicationId;
    }

    public String getAuthoritySuffix() {
        return loadConfig().applicationId;
    }

    public String getChannel() {
        return loadConfig().channel;
    }

    public String getAppScheme() {
        return APP_SCHEME;
    }

    /** Names the app folder under the external and internal files dirs: the package's last part. */
    public String getFolderName() {
        String id = loadConfig().applicationId;
        return id.substring(id.lastIndexOf('.') + 1);
    }

    /** The host every API call goes to instead of the routed ones, or "" for none. */
    public String getServerOverride() {
        return System.getProperty(SERVER_OVERRIDE_PROPERTY, "");
    }
}
