/*
 * Holds updateProgress, which ignores both arguments and has no effect.
 */
package app.image.placeholder;

public final class ProgressHelper {

    public static void updateProgress(ImageCallback callback, float process) {
    }

}
