/*
 * Null checks that throw IllegalArgumentException rather than NullPointerException and return the
 * argument for inline use; the message form converts its message with String.valueOf.
 */
package app.device.camera.impl;

/**
 * Ensures common preconditions.
 */
public class Preconditions
{
    public static <T> T checkNotNull(T reference)
    {
        if (reference == null)
        {
            throw new IllegalArgumentException();
        }
        return reference;
    }

    public static <T> T checkNotNullWithMessage(T reference, Object message)
    {
        if (reference == null) {
            throw new IllegalArgumentException(String.valueOf(message));
        }

        return reference;
    }

}
