/*
 * Switches an Activity's window to and from translucent by calling hidden Activity methods through
 * reflection. convertToTranslucent picks the variant by SDK level. From Lollipop on, the
 * two-argument form also passes the activity's own ActivityOptions; before that, the one-argument
 * form is used. Each reflective method swallows all throwables, so where a hidden method is
 * missing the call does nothing.
 */
package app.util2;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

public final class TranslucentHelper {

   public static void convertFromTranslucent(Activity activity) {
      try {
         Method m =
               Activity.class.getDeclaredMethod("convertFromTranslucent");
         m.setAccessible(true);
         m.invoke(activity);
      } catch (Throwable ignores) {
      }
   }

   public static void convertToTranslucent(Activity activity) {
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
         convertToTranslucentWithOptions(activity);
      } else {
         convertToTranslucentLegacy(activity);
      }
   }

   public static void convertToTranslucentWithOptions(Activity activity) {
      try {
         Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
         getActivityOptions.setAccessible(true);
         Object options = getActivityOptions.invoke(activity);
         Class<?>[] classes = Activity.class.getDeclaredClasses();
         Class<?> translucentConversionListenerClazz = null;
         // The listener type is found by simple name because the code cannot name it directly; the
         // listener argument itself is passed as null.
         for (Class clazz : classes) {
            if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
               translucentConversionListenerClazz = clazz;
            }
         }
         Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
               translucentConversionListenerClazz, ActivityOptions.class);
         convertToTranslucent.setAccessible(true);
         convertToTranslucent.invoke(activity, null, options);
      } catch (Throwable ignores) {
      }
   }

   public static void convertToTranslucentLegacy(Activity activity) {
      try {
         Class<?>[] classes = Activity.class.getDeclaredClasses();
         Class<?> translucentConversionListenerClazz = null;
         for (Class clazz : classes) {
            if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
               translucentConversionListenerClazz = clazz;
            }
         }
         Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
               translucentConversionListenerClazz);
         convertToTranslucent.setAccessible(true);
         // Wrapping null in an array passes one null argument; invoke(activity, null) would mean
         // no arguments and would not match the one-parameter method.
         convertToTranslucent.invoke(activity, new Object[]{null});
      } catch (Throwable ignores) {
      }
   }
}
