/*
 * Wraps java.io.File work for the app's storage: deleting trees depth-first, creating and moving
 * folders, copying through streams, reading and writing whole files as text, and measuring size
 * and free space. Many methods are plain aliases, so a change to deleteRecursively, move,
 * copyToFile, readFileToString or writeStringToFile reaches all their aliases. Moves try a rename
 * first and fall back to copy then delete, and writes create missing parent folders first.
 */
package app.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File operations on the app's storage. Text is UTF-8. The delete forms remove folders with all
 * they hold. The forms without a checked exception answer false when the work fails.
 */
public final class FileUtils {

    /** Free space that recording and saving need on a folder's file system: 100 MB. */
    public static final long MIN_FREE_SPACE = 100L * 1024 * 1024;

    /**
     * Children go first because File.delete fails on a folder that still holds entries; the answer
     * is whether the top entry itself was removed, and a missing or null file answers false.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /** Creates the directory with its parents; fails when a file stands in the way. */
    public static void forceMkdir(File directory) throws IOException {
        if (directory.exists()) {
            if (!directory.isDirectory()) {
                throw new IOException("not a directory: " + directory);
            }
            return;
        }
        // mkdirs also answers false when the folder appeared meanwhile, so the isDirectory check
        // keeps that case from failing.
        if (!directory.mkdirs() && !directory.isDirectory()) {
            throw new IOException("cannot create directory: " + directory);
        }
    }

    /**
     * Moves a directory's content under target, replacing files of the same name there, then
     * removes the source directory.
     */
    public static void moveDirectory(File source, File target) throws IOException {
        if (!source.isDirectory()) {
            throw new IOException("not a directory: " + source);
        }
        // A missing target can take the whole tree in one rename; when that fails, as it can
        // across file systems, or the target exists, the content is merged entry by entry.
        if (!target.exists() && source.renameTo(target)) {
            return;
        }
        forceMkdir(target);
        File[] children = source.listFiles();
        if (children != null) {
            for (File child : children) {
                File dest = new File(target, child.getName());
                if (child.isDirectory()) {
                    moveDirectory(child, dest);
                } else {
                    if (dest.exists()) {
                        delete(dest);
                    }
                    // When the rename fails, the bytes are copied and the source file removed.
                    if (!child.renameTo(dest)) {
                        copy(child, dest);
                        child.delete();
                    }
                }
            }
        }
        // Removes the source along with anything still left in it.
        deleteDirectory(source);
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delete(File file) {
        return deleteRecursively(file);
    }

    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }

    public static boolean deleteDirectory(File dir) {
        return deleteRecursively(dir);
    }

    /** Empties a folder and keeps it. */
    public static void cleanDirectory(File dir) throws IOException {
        // listFiles answers null for a missing, unreadable or non-folder path, which becomes an
        // exception rather than an empty folder.
        File[] children = dir.listFiles();
        if (children == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File child : children) {
            // Stops at the first entry that cannot be removed, leaving the later ones in place.
            if (!deleteRecursively(child)) {
                throw new IOException("can't delete " + child);
            }
        }
    }

    /** Creates the file, and its folders, when it isn't there. */
    public static boolean createFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // An existing file answers true; an IOException from createNewFile becomes false.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static void copyToFile(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Opening the stream truncates an existing target before the bytes are copied.
        try (OutputStream out = new FileOutputStream(target)) {
            Streams.copy(in, out);
        }
    }

    public static void copyStreamToFile(InputStream in, File target) throws IOException {
        copyToFile(in, target);
    }

    public static void copy(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            copyToFile(in, target);
        }
    }

    public static boolean copyFile(File source, File target) {
        try {
            copy(source, target);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies a folder's files and folders into target, which is created when missing. */
    public static boolean copyDirectory(File source, File target) {
        // A missing or unreadable source answers false before anything is created.
        File[] children = source.listFiles();
        if (children == null) {
            return false;
        }
        target.mkdirs();
        boolean ok = true;
        for (File child : children) {
            File to = new File(target, child.getName());
            // Every entry is tried even after one fails; the &= only records that some copy
            // failed.
            ok &= child.isDirectory() ? copyDirectory(child, to) : copyFile(child, to);
        }
        return ok;
    }

    /** Renames, or copies and deletes when the rename can't be done (another file system). */
    public static boolean move(File source, File target) {
        // Any existing target, file or tree, is removed first, so the move replaces it.
        if (target.exists()) {
            deleteRecursively(target);
        }
        if (source.renameTo(target)) {
            return true;
        }
        boolean copied = source.isDirectory() ? copyDirectory(source, target) : copyFile(source, target);
        // The source is deleted only after a full copy, so a failed copy leaves it in place,
        // possibly beside a partial target.
        return copied && deleteRecursively(source);
    }

    public static boolean moveFile(File source, File target) {
        return move(source, target);
    }

    public static String readFileToString(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The whole file is read into memory and decoded once, so a UTF-8 character split
            // across reads stays intact.
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            Streams.copy(in, bytes);
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static String readText(File file) throws IOException {
        return readFileToString(file);
    }

    public static String readToString(File file) throws IOException {
        return readFileToString(file);
    }

    public static void writeStringToFile(File file, String text) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // The text is encoded whole and written in one call, replacing any earlier content.
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void writeString(File file, String text) throws IOException {
        writeStringToFile(file, text);
    }

    public static void writeText(File file, String text) throws IOException {
        writeStringToFile(file, text);
    }

    /** Bytes a file takes, or all a folder holds. */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        // Folders sum their entries recursively: one holding files of 3 and 5 bytes and a
        // subfolder with 2 bytes gives 10; an unlistable folder counts 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    public static boolean hasFreeSpace(File dir) {
        // MIN_FREE_SPACE is 104,857,600 bytes; exactly that much available still passes.
        return StorageSpace.getAvailableSpace(dir.getAbsolutePath()) >= MIN_FREE_SPACE;
    }
}
