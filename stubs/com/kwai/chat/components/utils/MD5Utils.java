// Stand-in for the IM SDK's MD5 helper (outside code that no registry serves).
package com.kwai.chat.components.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Utils {
    private MD5Utils() {}

    /** The MD5 digest of the file's bytes; a file that can't be read throws. */
    public static byte[] getFileMD5Digest(File file) throws IOException, NoSuchAlgorithmException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
            return md.digest();
        }
    }

    public static byte[] getFileMD5Digest(String path) throws IOException, NoSuchAlgorithmException {
        if (path == null) {
            throw new IOException("no file");
        }
        return getFileMD5Digest(new File(path));
    }
}
