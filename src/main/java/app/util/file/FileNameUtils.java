package app.util.file;

/**
 * Tools for file names.
 */
public final class FileNameUtils {

    /**
     * The Unix separator character.
     */
    /* package */ static final char UNIX_SEPARATOR = '/';

    /**
     * The Windows separator character.
     */
    /* package */ static final char WINDOWS_SEPARATOR = '\\';

    /**
     * The extension separator character.
     */
    public static final char EXTENSION_SEPARATOR = '.';

    private static final String EXTENSION_SEPARATOR_STR = Character.toString(EXTENSION_SEPARATOR);

    /**
     * Gets the extension of a filename.
     * <p>
     * This method returns the textual part of the filename after the last dot.
     * There must be no directory separator after the dot.
     *
     * <pre>
     * foo.txt      --&gt; "txt"
     * a/b/c.jpg    --&gt; "jpg"
     * a/b.txt/c    --&gt; ""
     * a/b/c        --&gt; ""
     * </pre>
     * <p>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename the filename to retrieve the extension of.
     * @return the extension of the file or an empty string if none exists or {@code null} if the filename
     * is {@code null}.
     */
    public static String getExtension(final String filename) {
        if (filename == null) {
            return null;
        }
        // A trailing dot, as in "a.", yields index 1 and an empty extension.
        final int index = indexOfExtension(filename);
        if (index == -1) {
            return "";
        } else {
            // index + 1 skips the dot itself.
            return filename.substring(index + 1);
        }
    }

    /**
     * Gets the name minus the path from a full filename.
     * <p>
     * This method will handle a file in either Unix or Windows format. The text after the last Unix or
     * Windows file separator is returned. The output will be the same irrespective of the machine that
     * the code is running on.
     * <p>
     * If the input is {@code null} then {@code null} is returned.
     *
     * <pre>
     * a/b/c-&gt;c
     * a.txt-&gt;a.txt
     * a/b/c.txt-&gt;c.txt
     * a.b.c.txt-&gt;a.b.c.txt
     * a/b/c/-&gt;""
     * </pre>
     *
     * @param filename the filename to query, null returns null
     * @return the name of the file without the path, or an empty string if none exists.
     */
    public static String getName(final String filename) {
        if (filename == null) {
            return null;
        }
        // No separator gives -1, so substring(0) returns the whole name; a trailing separator
        // gives an empty name.
        return filename.substring(indexOfLastSeparator(filename) + 1);
    }

    /**
     * Returns the index of the last extension separator character, which is a dot.
     * <p>
     * This method also checks that there is no directory separator after the last dot. To do this it
     * uses {@link #indexOfLastSeparator(String)} which will handle a file in either Unix or Windows
     * format.
     * <p>
     * The output will be the same irrespective of the machine that the code is running on.
     * <p>
     * If the input is {@code null} then {@code -1} is returned.
     *
     * <pre>
     * a.txt     --&gt; 1
     * a.tar.gz  --&gt; 5
     * a/b/c     --&gt; -1
     * a.b/c     --&gt; -1
     * a/b/c/    --&gt; -1
     * </pre>
     *
     * @param filename the filename to find the last extension separator in, null returns -1.
     * @return the index of the last extension separator character, or -1 if there is no such character.
     */
    public static int indexOfExtension(final String filename) {
        if (filename == null) {
            return -1;
        }
        final int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR);
        final int lastSeparator = indexOfLastSeparator(filename);
        // A separator after the last dot means the dot belongs to a directory, e.g. "a.b/c": dot
        // 1, separator 3, so -1. With neither present both are -1 and -1 is returned. A leading
        // dot counts, so ".bashrc" gives 0.
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    /**
     * Returns the index of the last directory separator character.
     * <p>
     * This method will handle a file in either Unix or Windows format. The position of the last forward
     * or backslash is returned.
     * <p>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename the filename to find the last path separator in, null returns -1
     * @return the index of the last separator character, or -1 if there is no such character
     */
    public static int indexOfLastSeparator(final String filename) {
        if (filename == null) {
            return -1;
        }
        final int lastUnixPos = filename.lastIndexOf(UNIX_SEPARATOR);
        final int lastWindowsPos = filename.lastIndexOf(WINDOWS_SEPARATOR);
        // Both separators are searched on every platform, so results don't depend on the running
        // OS; -1 when neither occurs.
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    /**
     * Checks whether the extension of the filename is one of those specified.
     * <p>
     * This method obtains the extension as the textual part of the filename after the last dot. There
     * must be no directory separator after the dot. The extension check is case-sensitive on all
     * platforms.
     *
     * @param filename   the filename to query, null returns false
     * @param extensions the extensions to check for, null checks for no extension
     * @return true if the filename is one of the extensions
     */
    public static boolean isExtension(final String filename, final String[] extensions) {
        if (filename == null) {
            return false;
        }
        // Null or empty list means: true only when the name has no extension at all.
        if (extensions == null || extensions.length == 0) {
            return indexOfExtension(filename) == -1;
        }
        final String fileExt = getExtension(filename);
        for (final String extension : extensions) {
            // Compared with equals, so case matters; fileExt is never null here because filename
            // was checked above.
            if (fileExt.equals(extension)) {
                return true;
            }
        }
        return false;
    }


    /** The name less its extension and the dot before it; a name without one is returned as is. */
    public static String removeExtension(final String filename) {
        if (filename == null) {
            return null;
        }
        final int index = indexOfExtension(filename);
        return index == -1 ? filename : filename.substring(0, index);
    }

    /** The last part of a path, less its extension: "a/b/c.mp4" gives "c". */
    public static String getNameWithoutExtension(final String filename) {
        return removeExtension(getName(filename));
    }
}
