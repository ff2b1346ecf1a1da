/*
 * Switches a camera's ZSL or ZSD mode on or off through Camera.Parameters, where the platform
 * class may or may not have the needed methods. Each route is probed first. ZSL and ZSD listing
 * methods are found by reflection and must list both "on" and "off". On M and later, a
 * "zsd-mode-values" key serves as a further ZSD route. The four static Method fields are shared
 * caches: a lookup that succeeds is stored and reused, and one that fails leaves the field null
 * and is retried on the next call.
 */
package app.camera.zsd;

import android.hardware.Camera;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class CameraZsdSupport {
    /**
     * Each of these stays null until its getDeclaredMethod lookup succeeds; getDeclaredMethod sees
     * only methods declared on Camera.Parameters itself, not inherited ones.
     */
    public static Method getSupportedZslModesMethod = null;
    public static Method setZslModeMethod = null;
    public static Method getSupportedZsdModeMethod = null;
    public static Method setZsdModeMethod = null;

    public static boolean isZslOrZsdSupported(Camera.Parameters params) {
        // The checks run in this order and stop at the first true one, so the ZSL listing lookup
        // is attempted on every call.
        return (isZslModeSupported(params) || isZsdModeSupported(params) || supportsZsdModeValues(params));
    }

    public static boolean setZsdModeViaMethod(Camera.Parameters params, String value) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            try {
                if (setZsdModeMethod == null) {
                    setZsdModeMethod = Camera.Parameters.class.getDeclaredMethod(
                            "setZSDMode", String.class);
                }
                // Any failure, from a missing method to an exception thrown inside the setter,
                // ends in the catch and returns false.
                setZsdModeMethod.invoke(params, value);
                return true;
            } catch (Exception ignored) {
            }

            return false;
        }
    }

    public static boolean setZslModeViaMethod(Camera.Parameters params, String value) {
        try {
            if (setZslModeMethod == null) {
                setZslModeMethod =
                        Camera.Parameters.class.getDeclaredMethod("setZSLMode", String.class);
            }
            setZslModeMethod.invoke(params, value);
            return true;
        } catch (Exception ignored) {
        }

        return false;
    }

    public static boolean setZsdModeByKey(Camera.Parameters params, String value) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        // Writes only when the key holds the opposite value. Asking for "on" while it already
        // reads "on", or passing anything other than "on" or "off", changes nothing and returns
        // false.
        if ("on".equals(value) && "off".equals(params.get("zsd-mode"))) {
            params.set("zsd-mode", "on");
            return true;
        }

        if ("off".equals(value) && "on".equals(params.get("zsd-mode"))) {
            params.set("zsd-mode", "off");
            return true;
        }

        return false;
    }

    public static boolean setZslOrZsdEnabled(Camera.Parameters params, boolean enabled) {
        // true maps to "on" and false to "off", the two strings the listing checks look for.
        String value = "off";
        if (enabled) {
            value = "on";
        }

        // Once the ZSL listing method has been resolved and lists both values, or else the ZSD
        // listing method has been resolved, that route is used alone, with no fallback to the other.
        if (getSupportedZslModesMethod != null && isZslModeSupported(params)) {
            return setZslModeCompat(params, value);
        }
        if (getSupportedZsdModeMethod != null) {
            return setZsdModeCompat(params, value);
        }
        // Neither listing method has been resolved yet, so ZSL is tried first and then ZSD; these
        // calls may resolve and cache the lookups for later calls.
        if (setZslModeCompat(params, value)) {
            return true;
        }
        if (setZsdModeCompat(params, value)) {
            return true;
        }
        return false;
    }

    public static boolean setZsdModeCompat(Camera.Parameters params, String value) {
        // The reflective setter wins; if the listing method reports support but the setter fails,
        // the key route is not tried.
        if (isZsdModeSupported(params)) {
            return setZsdModeViaMethod(params, value);
        }
        if (supportsZsdModeValues(params)) {
            return setZsdModeByKey(params, value);
        }
        return false;
    }

    public static boolean setZslModeCompat(Camera.Parameters params, String value) {
        if (isZslModeSupported(params)) {
            return setZslModeViaMethod(params, value);
        }
        return false;
    }

    public static boolean supportsZsdModeValues(Camera.Parameters params) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        String modes = params.get("zsd-mode-values");
        if (modes == null) {
            return false;
        }

        // Values are split on bare commas and compared exactly, so "on,off" passes while "on, off"
        // yields " off" and fails.
        String[] array = modes.split(",");
        if (array == null) {
            return false;
        }
        List<String> supportedModes = Arrays.asList(array);
        if (supportedModes == null || !supportedModes.contains("on") || !supportedModes.contains("off")) {
            return false;
        }

        return true;
    }

    public static boolean isZsdModeSupported(Camera.Parameters params) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        List<String> zsdModes = null;
        try {
            if (getSupportedZsdModeMethod == null) {
                getSupportedZsdModeMethod =
                        Camera.Parameters.class.getDeclaredMethod("getSupportedZSDMode");
            }
            // A result that is not a List fails the cast inside the try and is reported as
            // unsupported.
            zsdModes = (List<String>) getSupportedZsdModeMethod.invoke(params);
        } catch (Exception ignored) {
            // Ignore any exception
            return false;
        }

        if (zsdModes == null || !zsdModes.contains("on") || !zsdModes.contains("off")) {
            return false;
        }

        return true;
    }

    /**
     * Unlike the ZSD checks, this one has no SDK gate and runs on every API level.
     */
    public static boolean isZslModeSupported(Camera.Parameters params) {
        List<String> zslModes = null;
        try {
            if (getSupportedZslModesMethod == null) {
                getSupportedZslModesMethod =
                        Camera.Parameters.class.getDeclaredMethod("getSupportedZSLModes");
            }
            zslModes = (List<String>) getSupportedZslModesMethod.invoke(params);
        } catch (Exception ignored) {
            // Ignore any exception
            return false;
        }

        if (zslModes == null || !zslModes.contains("on") || !zslModes.contains("off")) {
            return false;
        }

        return true;
    }
}
