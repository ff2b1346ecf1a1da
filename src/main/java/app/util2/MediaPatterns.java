/*
 * Case-insensitive patterns matching a whole name or path by its extension, compiled on first
 * request and cached in the public static fields that the getters read.
 */
package app.util2;

import java.util.regex.Pattern;

/**
 * <pre>
 *     desc    : 媒体文件常用Pattern
 * </pre>
 */
public final class MediaPatterns {

    public static Pattern videoPattern;
    public static Pattern audioPattern;
    public static Pattern imagePattern;

    /**
     * @return 音频文件的pattern
     */
    public static Pattern getAudioPattern() {
        if (audioPattern == null) {
            audioPattern = Pattern.compile(".*\\.(mp3)$", Pattern.CASE_INSENSITIVE);
        }
        return audioPattern;
    }

    /**
     * @return 图片文件的pattern
     */
    public static Pattern getImagePattern() {
        if (imagePattern == null) {
            // jpe?g covers both jpg and jpeg; with matches(), a path like DCIM/IMG.JPG is accepted
            // because .* takes the directories.
            imagePattern = Pattern.compile(".*\\.(jpe?g|png|bmp)$", Pattern.CASE_INSENSITIVE);
        }
        return imagePattern;
    }

    /**
     * @return 视频文件的Pattern
     */
    public static Pattern getVideoPattern() {
        if (videoPattern == null) {
            videoPattern = Pattern.compile(".*\\.(3gp|asf|avi|avs|flv|m4v|mkv|mov|mp4|mpeg|wav|wmv|jif)$", Pattern.CASE_INSENSITIVE);
        }
        return videoPattern;
    }
}
