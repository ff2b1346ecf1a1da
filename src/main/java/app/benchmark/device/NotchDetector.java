/*
 * Reports whether the screen has a cutout. On API 28 and later it asks the decor view's window
 * insets. On older releases it picks a vendor-specific check by case-insensitive manufacturer
 * name, and any other manufacturer gets false. The vendor checks reach system classes through
 * reflection or a package feature flag and turn every failure into false.
 */
package app.benchmark.device;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.lang.reflect.Method;
import java.util.List;

public class NotchDetector {
    public static boolean hasNotch(Activity activity) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= 28) {
            // Root insets are only available once the decor view is attached, so calling this too
            // early yields false. A cutout counts only when it has at least one bounding
            // rectangle.
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects != null && rects.size() > 0) {
                        ret = true;
                    }
                }
            }
        } else if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            ret = hasXiaomiNotch(activity);
        } else if ("Huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            ret = hasHuaweiNotch(activity);
        } else if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
            ret = hasOppoNotch(activity);
        } else if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            ret = hasVivoNotch(activity);
        }

        return ret;
    }

    //华为
    public static boolean hasHuaweiNotch(Context context) {
        // Calls the static hasNotchInScreen through reflection and accepts the result when its
        // text equals TRUE in any case. A missing class or method, or any other throwable, leaves
        // false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = null;
            try {
                HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                Object o  = get.invoke(HwNotchSizeUtil);
                if(o != null){
                    ret = o.toString().toUpperCase().equals("TRUE");
                }
            } catch (ClassNotFoundException e) {
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
                String errInfo="error getNotchSize Exception:"+e.getMessage();
                ret = false;
            }
        } catch (Throwable t) {
        }
        return ret;
    }

    //小米
    public static boolean hasXiaomiNotch(Context context) {
        // Reads the ro.miui.notch system property through reflection and reports a notch when the
        // value contains the character 1.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = null;
            try {
                SystemProperties = cl.loadClass("android.os.SystemProperties");
                Method get = SystemProperties.getMethod("get", String.class);
                Object o  = get.invoke(SystemProperties, "ro.miui.notch");
                if (o != null && o.toString().contains("1")) {
                    ret = true;
                }
            } catch (ClassNotFoundException e) {
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
                String hasNotchInScreen_Xiaomi_Exception = "error hasNotchInScreen_Xiaomi Exception:"+e.getMessage();
                ret = false;
            }
        } catch (Throwable t) {
        }
        return ret;
    }

    //oppo
    public static boolean hasOppoNotch(Context context) {
        // Relies solely on the package manager advertising this feature name.
        if (context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            return true;
        }
        return  false;
    }

    //vivo
    public static boolean hasVivoNotch(Context context) {
        // Invokes the static isFeatureSupport with 0x00000020 and returns its result directly.
        // Every failure, including a null result failing to unbox, falls back to false.
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = null;
            try {
                ftFeature = cl.loadClass("android.util.FtFeature");
                Method get = ftFeature.getMethod("isFeatureSupport", int.class);
                return (boolean)get.invoke(ftFeature, 0x00000020);
            } catch (Throwable e) {
            }
        } catch (Throwable t) {
        }

        return false;
    }
}
