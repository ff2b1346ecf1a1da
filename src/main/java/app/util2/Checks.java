/*
 * Throws NullPointerException with the message on null, otherwise returns the argument for inline
 * use.
 */
package app.util2;

public final class Checks {
    /**
     * 检查给定的{@code object}是否为`null`，是则以{@code message}抛出{@link NullPointerException}
     */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
