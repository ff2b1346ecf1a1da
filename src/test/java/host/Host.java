package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Instrumentation;
import android.app.LoadedApk;
import android.content.ContentProvider;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLoadedApk;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * What every device gives an app and Robolectric does not, for the start and every test alike
 * (robolectric.properties names these shadows; it also lists the packages whose native library
 * loads are no-ops, and the build puts the host's getprop on the path).
 */
public final class Host {
    private Host() {
    }

    /** The installed app's native library folder (ApplicationInfo.nativeLibraryDir): an empty folder in its data folder. */
    @Implements(value = LoadedApk.class, isInAndroidSdk = false)
    public static class NativeLibraryFolder extends ShadowLoadedApk {
        @RealObject private LoadedApk loadedApk;

        @Implementation
        protected ApplicationInfo getApplicationInfo() {
            ApplicationInfo info = reflector(DirectLoadedApk.class, loadedApk).getApplicationInfo();
            if (info.nativeLibraryDir == null && info.dataDir != null) {
                File lib = new File(info.dataDir, "lib");
                lib.mkdirs();
                info.nativeLibraryDir = lib.getPath();
            }
            return info;
        }
    }

    /** The manifest's content providers, created as the app starts, before the application's onCreate. */
    @Implements(Instrumentation.class)
    public static class ContentProviders extends ShadowInstrumentation {
        @RealObject private Instrumentation instrumentation;

        @Implementation
        protected void callApplicationOnCreate(Application app) throws Exception {
            ProviderInfo[] declared = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            List<ProviderInfo> providers = new ArrayList<>(declared == null ? List.of() : Arrays.asList(declared));
            providers.sort(Comparator.comparingInt((ProviderInfo info) -> info.initOrder).reversed());
            String process = app.getApplicationInfo().processName != null ? app.getApplicationInfo().processName : app.getPackageName();
            for (ProviderInfo info : providers) {
                if (info.enabled && (info.processName == null || info.processName.equals(process))) {
                    ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                    provider.attachInfo(app, info);
                    for (String authority : info.authority.split(";")) {
                        ShadowContentResolver.registerProviderInternal(authority, provider);
                    }
                }
            }
            reflector(DirectInstrumentation.class, instrumentation).callApplicationOnCreate(app);
        }
    }

    @ForType(LoadedApk.class)
    interface DirectLoadedApk {
        @Direct
        ApplicationInfo getApplicationInfo();
    }

    @ForType(Instrumentation.class)
    interface DirectInstrumentation {
        @Direct
        void callApplicationOnCreate(Application app);
    }
}
