package app.main.core.profile.file;

import java.io.File;

/**
 * Wraps a single File. fromFile stores the argument as given, including null.
 */
public class FileHolder {
    public File file;

    public static FileHolder fromFile(File file) {
        FileHolder holder = new FileHolder();
        holder.file = file;
        return holder;
    }
}
