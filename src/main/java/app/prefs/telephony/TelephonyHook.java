/*
 * Wraps the "phone" system-service binder in this process so that getImei, and on Android Q and
 * later getDeviceId, return null, while every other telephony method is forwarded to the real
 * interface. It fetches the binder through the hidden ServiceManager and builds an ITelephony
 * proxy. It then builds an IBinder proxy whose queryLocalInterface hands back that ITelephony
 * proxy and stores it in ServiceManager's sCache under "phone". Code that later reads "phone" from
 * that cache gets the proxy, and any failure is printed and sent to the crash reporter.
 */
package app.prefs.telephony;

import android.os.Build;
import android.os.IBinder;

import app.util2.SdkUtil;

import com.dalrario.kwik.crashreporter.CrashReporter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public final class TelephonyHook {

    // Replaces the cached "phone" service binder with a proxy that hides the IMEI
    // (and, from Android Q on, the device ID).
    public static void installTelephonyHook() {
        try {
            Class serviceManager = Class.forName("android.os.ServiceManager");
            Method getService = serviceManager.getDeclaredMethod("getService", String.class);
            IBinder phoneBinder = (IBinder) getService.invoke(null, "phone");
            Method asInterface = Class.forName("com.android.internal.telephony.ITelephony$Stub")
                    .getDeclaredMethod("asInterface", IBinder.class);
            // asInterface yields the real ITelephony for the binder, which the handler below
            // captures as its forwarding target.
            Object telephony = asInterface.invoke(null, phoneBinder);

            InvocationHandler telephonyHandler =
                    (proxy, method, args) -> {
                        System.out.println("TelephonyManagerHook invoke method " + method.getName());
                        if ("getImei".equals(method.getName())) {
                            return null;
                        }
                        if (SdkUtil.isSdkAtLeast(Build.VERSION_CODES.Q)) {
                            if ("getDeviceId".equals(method.getName())) {
                                return null;
                            }
                        }
                        try {
                            return method.invoke(telephony, args);
                        } catch (InvocationTargetException e) {
                            // Unwrapping InvocationTargetException rethrows the service's own
                            // exception instead of the reflection wrapper.
                            throw e.getTargetException();
                        }
                    };
            Object telephonyProxy =
                    Proxy.newProxyInstance(
                            serviceManager.getClassLoader(),
                            new Class[]{Class.forName("com.android.internal.telephony.ITelephony")},
                            telephonyHandler);

            InvocationHandler binderHandler =
                    (proxy, method, args) -> {
                        if (method.getName().equals("queryLocalInterface")) {
                            // Returning the proxy here makes asInterface on this binder yield the
                            // hiding ITelephony instead of a fresh stub.
                            return telephonyProxy;
                        }
                        try {
                            return method.invoke(phoneBinder, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    };
            Object binderProxy =
                    Proxy.newProxyInstance(
                            serviceManager.getClassLoader(), new Class[]{IBinder.class}, binderHandler);

            Field cacheField = serviceManager.getDeclaredField("sCache");
            cacheField.setAccessible(true);
            Map<String, IBinder> cache = (Map<String, IBinder>) cacheField.get(null);
            cache.put("phone", (IBinder) binderProxy);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.postCaughtException(e);
        }
    }
}
