package app.util2;

/**
 * Builds a hashCode from a value's fields in order, as 31 * hash + field hash, starting from 17.
 * The add and append forms are the same step under the names callers use.
 */
public final class HashBuilder {

    public int mHash = 17;

    public static HashBuilder create() {
        return new HashBuilder();
    }

    public static HashBuilder obtain() {
        return new HashBuilder();
    }

    public HashBuilder append(int value) {
        mHash = 31 * mHash + value;
        return this;
    }

    public HashBuilder append(long value) {
        return append((int) (value ^ (value >>> 32)));
    }

    public HashBuilder append(boolean value) {
        return append(value ? 1 : 0);
    }

    public HashBuilder append(Object value) {
        return append(value == null ? 0 : value.hashCode());
    }

    public HashBuilder appendInt(int value) {
        return append(value);
    }

    public HashBuilder appendObject(Object value) {
        return append(value);
    }

    public HashBuilder add(long value) {
        return append(value);
    }

    public HashBuilder addLong(long value) {
        return append(value);
    }

    public HashBuilder addBoolean(boolean value) {
        return append(value);
    }

    public HashBuilder addObject(Object value) {
        return append(value);
    }

    public int toHashCode() {
        return mHash;
    }

    public int build() {
        return mHash;
    }

    public int hash() {
        return mHash;
    }
}
