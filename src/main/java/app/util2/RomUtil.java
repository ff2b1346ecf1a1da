package app.util2;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Which vendor ROM the device runs (MIUI, Flyme, ColorOS), for the few places that work around a
 * ROM's notification or status bar behaviour. detectRom works it out once, from the vendor's
 * system properties and the build's manufacturer; the is* checks detect on first use.
 */
public final class RomUtil {
    private static final String ROM_MIUI = "MIUI";
    private static final String ROM_FLYME = "FLYME";
    private static final String ROM_OPPO = "OPPO";
    private static final String ROM_OTHER = "OTHER";

    private static volatile String rom;

    private RomUtil() {
    }

    /** Works out the ROM once; later calls keep the first answer. */
    public static String detectRom() {
        String detected = rom;
        if (detected != null) {
            return detected;
        }
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.US);
        if (!TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name")) || manufacturer.contains("XIAOMI")) {
            detected = ROM_MIUI;
        } else if (systemProperty("ro.build.display.id").toUpperCase(Locale.US).contains(ROM_FLYME)
                || manufacturer.contains("MEIZU")) {
            detected = ROM_FLYME;
        } else if (!TextUtils.isEmpty(systemProperty("ro.build.version.opporom")) || manufacturer.contains(ROM_OPPO)) {
            detected = ROM_OPPO;
        } else {
            detected = ROM_OTHER;
        }
        rom = detected;
        return detected;
    }

    public static boolean isXiaomi() {
        return ROM_MIUI.equals(detectRom());
    }

    public static boolean isMeizu() {
        return ROM_FLYME.equals(detectRom());
    }

    public static boolean isOppo() {
        return ROM_OPPO.equals(detectRom());
    }

    /** A system property's value, or "" when it is unset or can't be read. */
    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
