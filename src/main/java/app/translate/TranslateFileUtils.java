/*
 * File helpers for the translation cache: they locate or create its directory with a .nomedia
 * marker, and they delete directory trees. deleteRecursively empties a directory through
 * deleteChildren, which recurses into subdirectories, and then removes the directory itself.
 */
package app.translate;

import android.content.Context;

import java.io.File;

public class TranslateFileUtils {


    /**
     * Deletes plain files directly and clears each subdirectory recursively. Returns false for a
     * missing path or a non-directory, and returns true only when at least one subdirectory was
     * found.
     */
    public static boolean deleteChildren(String dirPath) {
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            return false;
        }
        if (!dirFile.isDirectory()) {
            return false;
        }
        boolean flag = false;
        String[] tempList = dirFile.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            if (dirPath.endsWith(File.separator)) {
                temp = new File(dirPath + tempList[i]);
            } else {
                temp = new File(dirPath + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                deleteChildren(dirPath + File.separator + tempList[i]);
                // deleteChildren alone leaves the emptied subdirectory in place, so
                // deleteRecursively removes it as well.
                deleteRecursively(dirPath + File.separator + tempList[i]);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Exceptions are printed and swallowed, so callers get no signal that deletion failed.
     */
    public static void deleteRecursively(String dir) {
        try {
            deleteChildren(dir);
            File file = new File(dir);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the translation cache directory, created with a .nomedia marker when missing
     */
    public static File getCacheDir(Context context) {
        File rootDir = context.getExternalCacheDir();

        File fileDir;
        // getExternalCacheDir returns null when external storage is unavailable; in that case a
        // fixed path built from the package name is used.
        if (rootDir != null) {
            fileDir = new File(rootDir.getAbsoluteFile(), "xyz_trans");
            if (!fileDir.exists()) {
                fileDir.mkdirs();
                // A .nomedia file makes the Android media scanner skip this directory; it is added
                // only when the directory is newly created.
                createNoMediaFile(fileDir);
            }
            return fileDir;
        } else {
            fileDir = new File("/storage/emulated/0/Android/data/" + context.getPackageName() + "/cache/xyz_trans");
            if (!fileDir.exists()) {
                fileDir.mkdirs();
                createNoMediaFile(fileDir);
            }
            return fileDir;
        }
    }

    public static void createNoMediaFile(File fileDir) {
        File noMediaFile = new File(fileDir, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                fileDir.mkdirs();
                //noinspection ResultOfMethodCallIgnored
                noMediaFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
