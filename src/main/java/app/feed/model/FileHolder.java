package app.feed.model;

import java.io.File;

public class FileHolder {
    public File file;

    /**
     * Builds a holder whose file field stays public and can be reassigned.
     */
    public static FileHolder of(File file) {
        FileHolder fileHolder = new FileHolder();
        fileHolder.file = file;
        return fileHolder;
    }
}
