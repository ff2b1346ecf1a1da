/*
 * Lists video-style file extensions and tests a file name against them.
 */
package app.util.file;

/**
 * 媒体类型
 */
public final class MediaTypes {
    /**
     * Entries are lowercase, without a dot.
     */
    public static final String[] MEDIA_EXTENSIONS = {
            "3gp",
            "asf",
            "avi",
            "avs",
            "flv",
            "m4v",
            "mkv",
            "mov",
            "mp4",
            "mpeg",
            "wav",
            "wmv",
            "jif"
    };

    /**
     * The match is exact and case-sensitive: "a/b.mp4" is true, "b.MP4" is false, and null is
     * false.
     */
    public static boolean isMediaFile(String fileName) {
        return FileNameUtils.isExtension(fileName, MEDIA_EXTENSIONS);
    }
}
