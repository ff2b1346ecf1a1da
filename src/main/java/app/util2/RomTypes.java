/*
 * Identifies the vendor ROM once per process by probing system properties in a fixed order,
 * falling back to a marker in Build.DISPLAY, and caches the resulting lower-case name in romName;
 * each isXxx check compares against it.
 */
package app.util2;

import android.os.Build;
import android.text.TextUtils;

/**
 * <pre>
 *     Desc : ROM相关实用方法
 * </pre>
 */
public final class RomTypes {
    public static String romName;

    /**
     * @param romName 'huawei', 'meizu', 'oppo', 'xiaomi', 'vivo'
     * @return true or false
     */
    public static boolean isRom(String romName) {
        // detectRom guarantees romName is non-null before equals; the comparison is
        // case-sensitive, so pass the lower-case names.
        detectRom();
        return RomTypes.romName.equals(romName);
    }

    public static String getSystemProperty(String key) {
        return SystemProps.getProperty(key);
    }

    public static void detectRom() {
        if (romName != null) {
            return;
        }
        // The first property with a non-empty value decides, so a device exposing several of these
        // keys gets the earlier name.
        if (hasValue(getSystemProperty("ro.build.version.emui"))) {
            romName = "huawei";
        } else if (hasValue(getSystemProperty("ro.build.version.opporom"))) {
            romName = "oppo";
        } else if (hasValue(getSystemProperty("ro.vivo.os.version"))) { // vivo operating system
            romName = "vivo";
        } else if (hasValue(getSystemProperty("ro.miui.ui.version.name"))) { // miui xiao mi
            romName = "xiaomi";
        } else if (Build.DISPLAY.toLowerCase().contains("flyme")) {
            romName = "meizu";
        }
        // No match leaves romName null, which becomes unknown here, so detection is not repeated
        // on later calls.
        if (TextUtils.isEmpty(romName)) {
            romName = "unknown";
        }
        String message = "rom: " + romName;
    }

    /**
     * 是否为华为ROM
     */
    public static boolean isHuawei() {
        return isRom("huawei");
    }

    /**
     * 是否为魅族ROM
     */
    public static boolean isMeizu() {
        return isRom("meizu");
    }

    /**
     * 是否为OPPO ROM
     */
    public static boolean isOppo() {
        return isRom("oppo");
    }

    public static boolean hasValue(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * 是否为vivo ROM
     */
    public static boolean isVivo() {
        return isRom("vivo");
    }

    /**
     * 是否为小米ROM
     */
    public static boolean isXiaomi() {
        return isRom("xiaomi");
    }

}
