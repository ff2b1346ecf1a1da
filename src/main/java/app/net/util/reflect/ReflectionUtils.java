package app.net.util.reflect;

import java.lang.reflect.Field;

/**
 * Field access by name for objects whose classes offer no setter.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /**
     * Sets the named field, declared by the object's class or one of its superclasses, even when
     * it is private or final; a field that cannot be found or set is left as it was.
     */
    public static boolean setField(Object target, String name, Object value) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return true;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException | RuntimeException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
