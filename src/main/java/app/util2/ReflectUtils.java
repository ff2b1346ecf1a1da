package app.util2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads, writes and calls members that the platform or a library keeps private. Fields and
 * methods are looked up on the object's class and then on its superclasses. The plain forms give
 * null (or do nothing) when the member can't be reached; the OrThrow forms pass the failure on.
 */
public final class ReflectUtils {

    public static Object getField(Object target, String name) {
        return Reflect.getField(target, name);
    }

    public static void setField(Object target, String name, Object value) {
        Reflect.setField(target, name, value);
    }

    public static void setFieldOrThrow(Object target, String name, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        findField(target.getClass(), name).set(target, value);
    }

    public static Object invokeMethodOrThrow(Object target, String name, Object[] args,
            Class<?>[] types) throws Exception {
        return findMethod(target.getClass(), name, types).invoke(target, args);
    }

    /** A static field's value, looked up on the type and its superclasses. */
    public static Object getStaticFieldOrThrow(Class<?> type, String name)
            throws NoSuchFieldException, IllegalAccessException {
        return findField(type, name).get(null);
    }

    static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // Look further up.
            }
        }
        throw new NoSuchFieldException(name);
    }

    static Method findMethod(Class<?> type, String name, Class<?>[] types)
            throws NoSuchMethodException {
        Class<?>[] parameterTypes = types == null ? new Class<?>[0] : types;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // Look further up.
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The lenient forms: a failure is printed and read as null. */
    public static final class Reflect {

        public static Object getField(Object target, String name) {
            try {
                return findField(target.getClass(), name).get(target);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public static void setField(Object target, String name, Object value) {
            try {
                findField(target.getClass(), name).set(target, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static Object invokeMethod(Object target, String name, Object[] args,
                Class<?>[] types) {
            try {
                return findMethod(target.getClass(), name, types).invoke(target, args);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public static Object invokeStaticMethod(String className, String name, Object[] args,
                Class<?>[] types) {
            try {
                return findMethod(Class.forName(className), name, types).invoke(null, args);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
