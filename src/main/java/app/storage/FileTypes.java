package app.storage;

import java.util.Locale;

import app.util2.MediaPatterns;

/**
 * Tells a file's type from its name's last extension, in any case. Images are the still formats
 * (jpeg, png, bmp); a gif counts as animated, like a video.
 */
public final class FileTypes {

    public static boolean isImage(String name) {
        return name != null && MediaPatterns.getImagePattern().matcher(name).matches();
    }

    public static boolean isVideo(String name) {
        return name != null && MediaPatterns.getVideoPattern().matcher(name).matches();
    }

    public static boolean isMp3(String name) {
        return name != null && MediaPatterns.getAudioPattern().matcher(name).matches();
    }

    public static boolean isGif(String name) {
        return hasExtension(name, ".gif");
    }

    public static boolean isJpeg(String name) {
        return hasExtension(name, ".jpg") || hasExtension(name, ".jpeg");
    }

    public static boolean isApk(String name) {
        return hasExtension(name, ".apk");
    }

    public static boolean isAnimated(String name) {
        return isGif(name) || isVideo(name);
    }

    static boolean hasExtension(String name, String extension) {
        return name != null && name.toLowerCase(Locale.US).endsWith(extension);
    }
}
