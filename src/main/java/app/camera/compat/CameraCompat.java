/*
 * Answers device-identity questions from the Build brand, manufacturer and model fields, and
 * applies a few vendor-specific tweaks built on them. The vivo X9 and Huawei TAS/LIO checks
 * compute their answer once and keep it in a static Boolean cache, while the brand checks read the
 * fields again on every call. setSamsungMeteringMode uses isSamsung and SamsungRequestKey to write
 * a vendor capture key, initLibrary hands native loading to the audio processor loader, and
 * isCustomFpsRangeUnsupported matches the device against a list through DeviceListMatcher.
 */
package app.camera.compat;

import app.camera.zsd.device.DeviceListMatcher;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;

import com.kwai.camerasdk.log.Log;

import app.camera.core.NativeLoader;
import audio.processor.AudioProcessorLoader;

public class CameraCompat {

    /**
     * Returns without effect for a null builder, a non-Samsung device or API below 21; otherwise
     * it writes a fixed value to the vendor metering key. Any RuntimeException from building,
     * reading or writing the key is caught and logged, so a device without the key keeps its
     * default metering.
     */
    public static void setSamsungMeteringMode(CaptureRequest.Builder builder) {
        if (builder == null) {
            return;
        }
        if (isSamsung() && Build.VERSION.SDK_INT >= 21) {
            try {
                // 设置三星的 METERING_MODE
                SamsungRequestKey<Integer> meteringMode = new SamsungRequestKey<>("samsung.android.control.meteringMode", Integer.TYPE);
                // 先读取一次，key 不可用时会抛出 RuntimeException
                builder.get(meteringMode.getKey());
                builder.set(meteringMode.getKey(), 2);
            } catch (RuntimeException x) {
                Log.e("CompatibleHelper", "METERING_MODE is not valid");
            }
        }
    }

    /**
     * Copied from Build when the class loads. They are public and writable, but the cached model
     * checks below keep whatever answer their first call computed, even if these fields change
     * later.
     */
    public static String brand = Build.BRAND;
    public static String manufacturer = Build.MANUFACTURER;
    public static String model = Build.MODEL;

    public static Boolean vivoX9Cache = null;

    /**
     * Needs brand, manufacturer and model all non-null, and compares each ignoring case, so a
     * model reported as VIVO X9 also matches.
     */
    public static boolean isVivoX9() {
        if (vivoX9Cache == null) {
            vivoX9Cache = brand != null && manufacturer != null && model != null &&
                    brand.compareToIgnoreCase("vivo") == 0 && manufacturer.compareToIgnoreCase("vivo") == 0
                    && model.compareToIgnoreCase("vivo X9") == 0;
        }
        return vivoX9Cache;
    }

    public static Boolean huaweiTasCache = null;

    /**
     * Follows the same cached pattern as isVivoX9: brand and manufacturer must both be huawei, and
     * the model must equal one of the listed TAS codes, ignoring case.
     */
    public static boolean isHuaweiTas() {
        if (huaweiTasCache == null) {
            huaweiTasCache = brand != null && manufacturer != null && model != null &&
                    brand.compareToIgnoreCase("huawei") == 0 && manufacturer.compareToIgnoreCase("huawei") == 0
                    && (model.compareToIgnoreCase("TAS-AL00") == 0 || model.compareToIgnoreCase("TAS-TL00") == 0 ||
                    model.compareToIgnoreCase("TAS-L29") == 0 || model.compareToIgnoreCase("TAS-L09") == 0 ||
                    model.compareToIgnoreCase("TAS-AN00") == 0 || model.compareToIgnoreCase("TAS-TN00") == 0 ||
                    model.compareToIgnoreCase("TAS-N29") == 0);
        }
        return huaweiTasCache;
    }

    public static Boolean huaweiLioCache = null;

    /**
     * Works like isHuaweiTas but over the LIO codes; a model such as LIO-AN00P matches only as a
     * whole string, not by prefix.
     */
    public static boolean isHuaweiLio() {
        if (huaweiLioCache == null) {
            huaweiLioCache = brand != null && manufacturer != null && model != null &&
                    brand.compareToIgnoreCase("huawei") == 0 && manufacturer.compareToIgnoreCase("huawei") == 0
                    && (model.compareToIgnoreCase("LIO-AL00") == 0 || model.compareToIgnoreCase("LIO-L09") == 0 ||
                    model.compareToIgnoreCase("LIO-L29") == 0 || model.compareToIgnoreCase("LIO-TL00") == 0 ||
                    model.compareToIgnoreCase("LIO-L09") == 0 || model.compareToIgnoreCase("LIO-AN00") == 0 ||
                    model.compareToIgnoreCase("LIO-TN00") == 0 || model.compareToIgnoreCase("LIO-N29") == 0 ||
                    model.compareToIgnoreCase("LIO-AN00P") == 0);
        }
        return huaweiLioCache;
    }

    /**
     * Matches on brand or on manufacturer alone, ignoring case, and is recomputed on each call
     * rather than cached.
     */
    public static boolean isHuawei() {
        return (brand != null && manufacturer != null &&
                brand.compareToIgnoreCase("huawei") == 0 ||
                manufacturer.compareToIgnoreCase("huawei") == 0);
    }

    /**
     * Uses the same brand-or-manufacturer test as isHuawei; VendorExtendSelector relies on it to
     * pick the Oppo extension.
     */
    public static boolean isOppo() {
        return (brand != null && manufacturer != null &&
                brand.compareToIgnoreCase("oppo") == 0 ||
                manufacturer.compareToIgnoreCase("oppo") == 0);
    }

    public static boolean isRealme() {
        return (brand != null && manufacturer != null &&
                brand.compareToIgnoreCase("realme") == 0 ||
                manufacturer.compareToIgnoreCase("realme") == 0);
    }

    /**
     * True for every device except a Samsung whose model string contains N9500 or G9500 anywhere,
     * so model names with a suffix are excluded too.
     */
    public static boolean isNotNote9Samsung() {
        return !(isSamsung() && model != null && (model.contains("N9500") || model.contains("G9500")));
    }

    public static boolean isSamsung() {
        return (brand != null && manufacturer != null &&
                brand.compareToIgnoreCase("Samsung") == 0 ||
                manufacturer.compareToIgnoreCase("Samsung") == 0);
    }

    /**
     * Wraps the loader in an adapter so every library name the audio loader requests is forwarded
     * to it unchanged, and passes the audio version string fixed here.
     */
    public static void initLibrary(NativeLoader.LibraryLoader loader) {
        AudioProcessorLoader.loadAudioLibrary("v2.10.0.4", new AudioProcessorLoader.LibraryLoader() {
            @Override
            public void loadLibrary(String libraryName) {
                loader.loadLibrary(libraryName);
            }
        });
    }

    public static boolean enabledByDefault = true;

    /**
     * Devices, as "Maker(Model)" for DeviceListMatcher, whose camera refuses a preview frame-rate
     * range of the app's choosing and takes only the ranges it lists. None is known yet.
     */
    public static final String[] customFpsRangeUnsupportedModels = new String[]{
    };

    public static boolean isCustomFpsRangeUnsupported() {
        return DeviceListMatcher.isDeviceListed(customFpsRangeUnsupportedModels);
    }
}
