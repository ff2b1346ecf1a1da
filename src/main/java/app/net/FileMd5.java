/*
 * Computes a file's MD5 by feeding it through MessageDigest in 4096-byte reads and returns the
 * 16-byte digest; a null File gives null, and the path overload wraps the path in a File.
 */
package app.net;

import app.util.file.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5 {

  public static byte[] md5Of(final File f) throws NoSuchAlgorithmException, IOException {
    if (f == null) {
      return null;
    }
    MessageDigest digest = MessageDigest.getInstance("MD5");
    FileInputStream in = new FileInputStream(f);

    try {
      byte[] buffer = new byte[4096];
      int len;
      while ((len = in.read(buffer)) != -1) {
        digest.update(buffer, 0, len);
      }
    } finally {
      // Runs even when a read throws, so the stream is closed before the exception leaves.
      IoUtils.closeQuietly(in);
    }
    return digest.digest();
  }

  public static byte[] md5Of(final String path) throws NoSuchAlgorithmException, IOException {
    return md5Of(new File(path));
  }
}
