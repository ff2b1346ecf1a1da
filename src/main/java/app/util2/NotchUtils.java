/*
 * Decides whether the device has a display notch and how tall it is. On its first call only,
 * isNotchScreen runs one vendor probe chosen by RomTypes and caches the answer in the static
 * flags. It then ORs that answer with a display-cutout check from the window insets, which runs
 * again on every call. getNotchHeight returns 0 unless that test passes and otherwise delegates to
 * NotchHeights. Both methods are synchronized, so the one-time probe runs once across threads.
 */
package app.util2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;

import app.util2.ReflectUtils.Reflect;

public final class NotchUtils {
   public static boolean hasNotch = false;
   public static boolean notchChecked = false;


   public synchronized static int getNotchHeight(Activity activity) {
      if (activity == null || !isNotchScreen(activity)) {
         return 0;
      }
      return NotchHeights.getNotchHeight(activity);
   }

   public synchronized static boolean isNotchScreen(Activity activity) {
      if (!notchChecked) {
         notchChecked = true;
         // A ROM that matches none of these checks keeps hasNotch false, leaving only the cutout
         // check.
         if (RomTypes.isXiaomi()) {
            hasNotch = isMiuiNotch();
         } else if (RomTypes.isOppo()) {
            hasNotch = isOppoNotch();
         } else if (RomTypes.isHuawei()) {
            hasNotch = isHuaweiNotch();
         } else if (RomTypes.isVivo()) {
            hasNotch = isFtNotch();
         }
      }
      String value = "value = " + hasDisplayCutout(activity);
      return hasNotch || hasDisplayCutout(activity);
   }

   /**
    * Only API 28 and later report cutouts. The root insets are null until the decor view is
    * attached, so calling this too early returns false. A null or finishing activity also returns
    * false.
    */
   public static boolean hasDisplayCutout(Activity activity) {
      boolean hasDisplay = false;
      if (activity == null || activity.isFinishing()) {
         return false;
      }
      final View decor = activity.getWindow().getDecorView();
      decor.post(() -> {
         if (decor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowInsets windowInsets = decor.getRootWindowInsets();
            String containsInsets = "post contains windowInsets = " + (windowInsets != null);
            if (windowInsets != null) {
               String displayCutoutStr = "post display cutout = " + windowInsets.getDisplayCutout();
            }
         }
      });

      if (decor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         final WindowInsets windowInsets = decor.getRootWindowInsets();
         String containsInsets = "contains windowInsets = " + (windowInsets != null);
         if (windowInsets != null) {
            String displayCutoutStr = "display cutout = " + windowInsets.getDisplayCutout();
            hasDisplay = windowInsets.getDisplayCutout() != null;
         }
      }
      return hasDisplay;
   }

   /**
    * 华为是否为刘海屏
    */
   public static boolean isHuaweiNotch() {
      // A null result from the reflective call is treated as false.
      Boolean ret = (Boolean) Reflect.invokeStaticMethod(
            "com.huawei.android.util.HwNotchSizeUtil", "hasNotchInScreen", null, null);
      return ret == null ? false : ret;
   }

   /**
    * OPPO是否为刘海屏
    */
   public static boolean isOppoNotch() {
      PackageManager pm = AppContext.getApp().getPackageManager();
      return pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
   }

   public static boolean isFtNotch() {
      Boolean ret = (Boolean) Reflect.invokeStaticMethod(
            "android.util.FtFeature", "isFeatureSupport", new Object[]{0x00000020},
            new Class[]{int.class});
      return ret == null ? false : ret;
   }


   /**
    * Miui是否为刘海屏
    */
   public static boolean isMiuiNotch() {
      // Reads the system property and treats only the exact value "1" as a notch.
      return TextUtils.equals(SystemProps.getProperty("ro.miui.notch"), "1");
   }
}
