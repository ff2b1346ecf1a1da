/*
 * A small optional value. of wraps a non-null value in Present and maps null to the shared Absent
 * instance. or returns the held value, or the fallback when no value is held. A null fallback is
 * only logged through Preconditions, not thrown, and Absent then returns that null.
 */
package app.chat.util;

import androidx.annotation.NonNull;

public abstract class Optional<T> {
    public static <T> Optional<T> absent() {
        return Absent.getInstance();
    }

    public static <T> Optional<T> of(T t) {
        return t == null ? absent() : new Present<>(t);
    }

    public abstract T or(@NonNull T t);

    public static class Present<T> extends Optional<T> {
        public final T reference;

        public Present(T t) {
            this.reference = t;
        }

        @Override
        public T or(@NonNull T t) {
            // The fallback is checked even when the held value is returned, so a null fallback is
            // logged in both cases.
            Preconditions.checkNotNullWithMessage(t, "use Optional.orNull() instead of Optional.or(null)");
            return this.reference;
        }
    }

    public static class Absent<T> extends Optional<T> {
        /**
         * One shared raw instance serves every type parameter; this works because Absent holds no
         * value.
         */
        public static final Absent INSTANCE = new Absent();

        public static <T> Optional<T> getInstance() {
            return INSTANCE;
        }

        @Override
        public T or(@NonNull T t) {
            Preconditions.checkNotNullWithMessage(t, "use Optional.orNull() instead of Optional.or(null)");
            return t;
        }
    }
}
