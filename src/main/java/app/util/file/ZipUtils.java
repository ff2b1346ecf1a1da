/*
 * Extracts zip archives through a temporary folder and builds archives from paths.
 * unzipWithListener extracts into a sibling temp folder, lets the listener see the result, then
 * moves it into place and always deletes the temp folder. Extraction first tries ZipFile and falls
 * back to a streaming reader on ZipException. Each entry name is checked against the output folder
 * before anything is written.
 */
package app.util.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.net.DedupZipOutputStream;
import app.storage.FileUtils;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

/**
 * The type Zip utils.
 */
public final class ZipUtils {

    /**
     * Make directory.
     *
     * @param outputFile the output folder
     * @param zipEntry   the zip zipEntry
     */
// unzip带有目录项的
    public static void makeDirectory(final File outputFile, final String zipEntry) {
        // mkdirs creates any missing parents; a folder that already exists is left as it is.
        File f = new File(outputFile, zipEntry);
        f.mkdirs();
    }

    /**
     * Write stream to file.
     *
     * @param inputStream  the stream to read from
     * @param outputFolder the output folder
     * @param zipFileName  the zip zipEntry
     * @throws IOException the io exception
     */
    public static void writeStreamToFile(InputStream inputStream, final File outputFolder, String zipFileName) throws IOException {
        // Entries such as "a/b/c.txt" can arrive without a directory entry before them, so the
        // parent is created first.
        File file = new File(outputFolder, zipFileName);
        File parent = file.getParentFile();
        if (!parent.exists()) {
            FileUtils.forceMkdir(parent);
        }

        // Resources close in reverse order, so the buffer flushes before the file closes.
        // inputStream is never closed here; the caller owns it.
        try (OutputStream outputStream = new FileOutputStream(file);
             OutputStream _outputStream = new BufferedOutputStream(outputStream)) {
            int read = 0;
            byte[] bytes = new byte[8192];
            // Only `read` bytes are written, because the last chunk is usually partial.
            while ((read = inputStream.read(bytes, 0, 8192)) != -1) {
                _outputStream.write(bytes, 0, read);
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so "x/../../y" is judged by where it really
     * lands.
     */
    private static void checkInsideFolder(final File outputFolder, final String name) throws IOException {
        String base = outputFolder.getCanonicalPath();
        final String target = new File(outputFolder, name).getCanonicalPath();
        // With the trailing separator, base "/out/" rejects "/outer/x", which a bare "/out" prefix
        // would accept.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        // The second clause accepts the folder itself: the entry "./" resolves to "/out", and
        // "/out/" equals base.
        if (!target.startsWith(base) && !(target + File.separator).equals(base)) {
            throw new IllegalStateException("file name must stay inside the output folder: " + name);
        }
    }

    /**
     * Rejects any name that contains "../" and otherwise returns the name unchanged.
     */
    public static String getSafeName(final ZipEntry zipEntry) throws IllegalStateException {
        final String name = zipEntry.getName();

        if (name.contains("../")) {
            throw new IllegalStateException("file name can't contains ../");
        }

        return name;
    }


    /**
     * ZipFile reads the archive's central directory. Directory entries are only checked and
     * created; file entries pass both name checks before being written.
     */
    public static void unzipViaZipFile(final File zipFile, final File outputFolder) throws IOException {
        try (ZipFile zip = new ZipFile(zipFile);) {
            final Enumeration<? extends ZipEntry> zipEntrys = zip.entries();
            while (zipEntrys.hasMoreElements()) {
                final ZipEntry zipEntry = zipEntrys.nextElement();
                if (zipEntry.isDirectory()) {
                    checkInsideFolder(outputFolder, zipEntry.getName());
                    makeDirectory(outputFolder, zipEntry.getName());
                    continue;
                }

                final String name = getSafeName(zipEntry);
                checkInsideFolder(outputFolder, name);
                // Each entry's stream is closed after its file is written.
                try (InputStream inputStream = new BufferedInputStream(zip.getInputStream(zipEntry));) {
                    writeStreamToFile(inputStream, outputFolder, name);
                }
            }
        }
    }

    /**
     * 进行解压
     * <br/>
     * 出错之后，需要对异常进行处理，一般是要删除已经存在的文件
     *
     * @param zipFile      需要解压的zip
     * @param outputFolder 解压后的文件存放的目录
     * @throws IOException the io exception
     */
    public static void unzipViaZipStream(final File zipFile, final File outputFolder) throws IOException {
        // the archive stream itself supplies each entry's content
        try (ZipArchiveInputStream zipInputStream = new ZipArchiveInputStream(new FileInputStream(zipFile), "UTF8", false, true)) {
            // The archive stream is opened with UTF8 names, without unicode extra fields, and
            // accepts stored entries that use data descriptors.
            org.apache.commons.compress.archivers.ArchiveEntry zipEntry = null;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                if(zipEntry.isDirectory()) {
                    checkInsideFolder(outputFolder, zipEntry.getName());
                    makeDirectory(outputFolder, zipEntry.getName());
                } else {
                    final String name = zipEntry.getName();
                    if (name.contains("../")) {
                        throw new IllegalStateException("file name can't contains ../");
                    }
                    checkInsideFolder(outputFolder, name);
                    // The archive stream itself yields the current entry's bytes until -1. Because
                    // writeStreamToFile leaves it open, the next getNextEntry call can continue.
                    writeStreamToFile(zipInputStream, outputFolder, name);
                }
            }
        }
    }

    /**
     * Unzip.
     *  @param zipFile      the zip file
     * @param outputFolder the output folder
     */
    public static void unzip(File zipFile, File outputFolder) throws IOException {
        // Same as unzipWithListener with no callback.
        unzipWithListener(zipFile, outputFolder, null);
    }

    /**
     * Unzip.
     *
     * @param zipFile      the zip file
     * @param outputFolder the output folder
     */
    public static void unzipWithListener(File zipFile, File outputFolder, UnzipListener listener) throws IOException {
        // Stays null until a temp folder is named, so finally deletes only what was set.
        File tempFolder = null;
        try {
            // The temp folder sits beside outputFolder: "/data/out" gives
            // "/data/out_temp_unzip_<millis>".
            tempFolder = new File(outputFolder.getPath() + "_temp_unzip_" + System.currentTimeMillis());
            tempFolder.mkdirs();

            unzipEntries(zipFile, tempFolder);

            if (listener != null) {
                // The listener sees the full extraction before the move. If it throws, the move is
                // skipped and the temp folder is deleted.
                listener.onUnzipped(tempFolder);
            }

            FileUtils.moveDirectory(tempFolder, outputFolder);
        } catch (Throwable t) {
            // Java's precise rethrow lets this catch-all rethrow while the method declares only
            // IOException.
            t.printStackTrace();
            throw t;
        } finally {
            // Runs on success and on failure, so a partial extraction is removed.
            if (tempFolder != null) {
                FileUtils.deleteDirectory(tempFolder);
            }
        }
    }

    /**
     * Only ZipException triggers the streaming retry, which rewrites files the first pass may have
     * left; other IOExceptions propagate.
     */
    public static void unzipEntries(File zipFile, File outputFolder) throws IOException {
        try {
            unzipViaZipFile(zipFile, outputFolder);
        } catch (ZipException e) {
            // fall back to reading the archive as a stream
            unzipViaZipStream(zipFile, outputFolder);
        }
    }

    public interface UnzipListener {

        void onUnzipped(File outputFolder);
    }


    /**
     * Zips the files under each of the given folders (or the given file itself) into zipFile, each
     * entry named by its path under its folder; a name two folders share gets a counter. Folders
     * that are missing are skipped. False when the archive could not be written.
     */
    public static boolean zip(String[] paths, File zipFile) {
        // Closing the stream finishes the archive. Any IOException while opening, writing or
        // closing gives false.
        try (DedupZipOutputStream out = new DedupZipOutputStream(
                new BufferedOutputStream(new FileOutputStream(zipFile)))) {
            for (String path : paths) {
                File root = new File(path);
                if (root.exists()) {
                    // A folder root starts with an empty prefix, so its entries are relative to
                    // it: "/a/dir" holding x/y.txt gives "x/y.txt". A single file gives its own
                    // name.
                    addToZip(out, root, root.isDirectory() ? "" : root.getName());
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void addToZip(DedupZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // listFiles can return null, for example for an unreadable folder; such a folder adds
            // nothing.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(out, child, name.isEmpty() ? child.getName() : name + "/" + child.getName());
                }
            }
            return;
        }
        // Only files get entries, so empty folders are not stored.
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // The entry is finished before the next putNextEntry.
        out.closeEntry();
    }
}
