/*
 * Resolves, once per class load, reflective handles to a processor image constructor and to static
 * key-creation and key-lookup methods, then offers helpers that turn names into CaptureRequest.Key
 * objects. The static initializer runs only on devices that DeviceUtil.isSamsung accepts. It tries
 * a system jar on API 23 and above and an embedded class on API 22 and below, and leaves a handle
 * null when neither path applies or both fail. createKey depends on its handle having been set.
 * findCaptureKey needs none of the handles and reads CaptureRequest's own static fields.
 */
package app.device.camera.loader;

import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.util.Log;

import com.samsung.android.sdk.camera.impl.internal.NativeUtil;

import dalvik.system.PathClassLoader;

import app.device2.DeviceUtil;
import app.device.camera.impl.LoaderAnchor;
import app.device.camera.impl.KeyType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class CameraReflection {

    public static final String TAG = "SEC_SDK/" + CameraReflection.class.getSimpleName();

    /**
     * Passed unchanged as the first argument of the createKey invocation below.
     */
    public static int keyType = 1;
    /**
     * Stays null on non-matching devices; on matching ones it loads from the system jar path and
     * delegates first to the loader that loaded LoaderAnchor.
     */
    public static ClassLoader loader = null;
    /**
     * These three handles stay null until the static initializer sets them, and they remain null
     * where resolution is skipped or fails; createKey checks its handle before using it.
     */
    public static Constructor<?> processorImplConstructor = null;
    public static Method createKeyMethod = null;
    public static Method isKeyExistMethod = null;

    // Resolve the implementations from the preloaded system jar, falling back to embedded ones on older releases
    static {
        // Everything below, including creating the loader, is skipped on non-matching devices, so
        // all handles stay null there.
        if(DeviceUtil.isSamsung())
        {
            loader = new PathClassLoader("/system/framework/scamera_sdk_util.jar", LoaderAnchor.class.getClassLoader());
            try {
                // Only checks that NativeUtil exposes a public method a taking a ByteBuffer; the
                // returned Method is discarded, and a missing method is logged rather than thrown.
                NativeUtil.class.getMethod("a", ByteBuffer.class);
            }catch (NoSuchMethodException e) {
                Logger.logError(TAG, "No Native Heap Release Method,", e);
            }

            // The preloaded path is tried only on API 23 and above; passing true for initialize
            // runs the found class's static initializer during this lookup.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Class<?> centralClass = Class.forName("com.samsung.android.sdk.camera.impl.internal.ProcessorImageImpl", true, loader);
                    processorImplConstructor = centralClass.getConstructor(int.class, Object[].class);
                    Logger.logInfo(TAG, "Processor Image Impl. from preloaded jar.");
                } catch(NoSuchMethodException | ClassNotFoundException e) {
                    Logger.logInfo(TAG, "No Processor Image Impl. Fallback to embedded one.");
                    processorImplConstructor = null;
                }
            }

            if(null == processorImplConstructor) {
                // The embedded fallback applies only on API 22 and below. For example, SDK_INT 28
                // with no class in the system jar leaves the handle null with only a warning,
                // while SDK_INT 22 skips the preloaded attempt and comes straight here.
                if(Build.VERSION_CODES.LOLLIPOP_MR1 >= Build.VERSION.SDK_INT) {
                    try {
                        // Single-argument Class.forName resolves through the loader of this class,
                        // not through the system-jar loader.
                        Class<?> centralClass = Class.forName("g.x.a.a.b.c.a.f");
                        processorImplConstructor = centralClass.getConstructor(int.class, Object[].class);
                        Logger.logInfo(TAG, "Processor Image Impl. from embedded jar.");
                    } catch(NoSuchMethodException | ClassNotFoundException e) {
                        Logger.logError(TAG, "No Processor Image Embed. This should not be happend.", e);
                        processorImplConstructor = null;
                    }
                } else Logger.logWarning(TAG, "No preloaded sdk util and non-compatible embeded sdk util. (IMAGE_IMPL)");
            }

            // Resolution of createKey and then isKeyExist repeats the same two-stage pattern:
            // preloaded on API 23 and above, embedded on API 22 and below.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Class<?> centralClass = Class.forName("com.samsung.android.sdk.camera.impl.internal.KeyMaker", true, loader);
                    createKeyMethod = centralClass.getMethod("createKey", int.class, Object[].class);
                    Logger.logInfo(TAG, "Key Maker createKey Impl. from preloaded jar.");
                } catch(NoSuchMethodException | ClassNotFoundException e) {
                    Logger.logInfo(TAG, "No Key Maker createKey Impl. Fallback to embedded one.");
                    createKeyMethod = null;
                }
            }

            if(null == createKeyMethod) {
                if(Build.VERSION_CODES.LOLLIPOP_MR1 >= Build.VERSION.SDK_INT) {
                    try {
                        Class<?> centralClass = Class.forName("g.x.a.a.b.c.a.b");
                        createKeyMethod = centralClass.getMethod("createKey", int.class, Object[].class);
                        Logger.logInfo(TAG, "Key Maker createKey Impl. from embedded jar.");
                    } catch(NoSuchMethodException | ClassNotFoundException e) {
                        Logger.logError(TAG, "No Key Maker createKey Impl Embed. This should not be happend.", e);
                        createKeyMethod = null;
                    }
                } else Logger.logWarning(TAG, "No preloaded sdk util and non-compatible embeded sdk util. (createKey)");
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Class<?> centralClass = Class.forName("com.samsung.android.sdk.camera.impl.internal.KeyMaker", true, loader);
                    isKeyExistMethod = centralClass.getMethod("isKeyExist", int.class, Object[].class);
                    Logger.logInfo(TAG, "Key Maker isKeyExist Impl. from preloaded jar.");
                } catch(NoSuchMethodException | ClassNotFoundException e) {
                    Logger.logInfo(TAG, "No Key Maker isKeyExist Impl. Fallback to embedded one.");
                    isKeyExistMethod = null;
                }
            }

            if(null == isKeyExistMethod) {
                if(Build.VERSION_CODES.LOLLIPOP_MR1 >= Build.VERSION.SDK_INT) {
                    try {
                        Class<?> centralClass = Class.forName("g.x.a.a.b.c.a.b");
                        isKeyExistMethod = centralClass.getMethod("isKeyExist", int.class, Object[].class);
                        Logger.logInfo(TAG, "Key Maker isKeyExist Impl. from embedded jar.");
                    } catch(NoSuchMethodException | ClassNotFoundException e) {
                        Logger.logError(TAG, "No Key Maker isKeyExist Impl Embed. This should not be happend.", e);
                        isKeyExistMethod = null;
                    }
                } else Logger.logWarning(TAG, "No preloaded sdk util and non-compatible embeded sdk util. (isKeyExist)");
            }
        }
    }


    public static class Logger
    {
        /**
         * Every level is checked against one fixed tag, independent of any tag passed to the log
         * methods.
         */
        public static boolean isLoggable(int level)
        {
            return Log.isLoggable("SAMSUNG_CAMERA_SDK", level);
        }

        public static void logInfo(String tag, String msg)
        {
            isLoggable(Log.VERBOSE);
        }

        public static void logWarning(String tag, String msg)
        {
        }

        public static void logError(String tag, String msg, Throwable t)
        {
        }
    }

    /**
     * find the capture key from the baseline CaptureRequest.
     * @param name the getName of the capturekey to find.
     * @return {@link CaptureRequest.Key} the capturekey which you may want to find. null if not found.
     */
    public static <T> CaptureRequest.Key<T> findCaptureKey(String name)
    {
        Field field;
        try {
            // getDeclaredField matches the Java field name, such as CONTROL_AE_MODE, and sees only
            // fields declared on CaptureRequest itself, not inherited ones.
            field = CaptureRequest.class.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            Logger.logInfo(TAG, "No CaptureRequest.Key defined with name : " + name);
            return null;
        }

        try {
            @SuppressWarnings("unchecked")
            CaptureRequest.Key<T> key = (CaptureRequest.Key<T>)field.get(null);
            return key;
        } catch (IllegalAccessException | IllegalArgumentException e) {
            Logger.logInfo(TAG, "Unable to access CaptureRequest.Key defined with name : " + name);
            return null;
        }
    }


    /**
     * create the additional capture key from the extended CaptureRequest.
     * @param name the getName of the capturekey to create.
     * @param typeHelper description of the generic type T for the capturekey to create.
     * @return {@link CaptureRequest.Key} the capturekey which you may want to create. null if not created.
     * @see CaptureRequest.Key
     */
    public static <T> CaptureRequest.Key<T> createKey(String name, KeyType<T> typeHelper)
    {
        // Non-matching devices always get null here, before the handle is consulted.
        if(!DeviceUtil.isSamsung()) return null;
        // On a matching device whose resolution failed, the null handle causes a RuntimeException
        // rather than a null return.
        if(null != createKeyMethod) {
            try {
                @SuppressWarnings("unchecked")
                CaptureRequest.Key<T> key = (CaptureRequest.Key<T>)createKeyMethod.invoke(null, keyType, new Object[] { name, typeHelper.getType(), Integer.valueOf(1) });
                return key;
            } catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                Logger.logError(TAG, "Fail to create Camera Key.", e);
            }
        } else throw new RuntimeException("Fail to create key.");
        // Reached only after a reflective failure has been logged.
        return null;
    }
}
