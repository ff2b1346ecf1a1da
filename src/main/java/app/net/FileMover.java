package app.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.storage.Streams;

/**
 * Moves log files into archives.
 */
public final class FileMover {

    /** Writes the file as the one entry (under its own name) of a new zip at target. */
    public static void compress(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
            out.putNextEntry(new ZipEntry(source.getName()));
            Streams.copy(in, out);
            out.closeEntry();
        }
    }
}
