/*
 * Each thread keeps one builder, 256 characters at first. Obtain clears it, so a caller must be
 * done with it before that thread obtains again.
 */
package lib.shared.log;

/**
 * One reusable StringBuilder per thread, handed out empty.
 */
public final class StringBuilderPool {
    private static final ThreadLocal<StringBuilder> BUILDERS = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder(256);
        }
    };

    private StringBuilderPool() {
    }

    public static StringBuilder obtain() {
        StringBuilder sb = BUILDERS.get();
        sb.setLength(0);
        return sb;
    }
}
