package app.device.camera.impl;

import java.lang.reflect.Type;

/**
 * Describes the value type T of a vendor camera key, so that keys of the same name and type are
 * equal and the platform can be told which type a new key carries.
 */
public final class KeyType<T> {
    private final Type type;
    private final int hash;

    private KeyType(Type type) {
        this.type = type;
        this.hash = type.hashCode();
    }

    public static <T> KeyType<T> create(Class<T> type) {
        return new KeyType<>(type);
    }

    public Type getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyType && type.equals(((KeyType<?>) o).type);
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
