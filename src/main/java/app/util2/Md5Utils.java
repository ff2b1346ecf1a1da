/*
 * Produces lowercase hexadecimal MD5 digests of files and strings. Both digest methods share
 * toHexString, so a 16-byte digest becomes a 32-char string, and both return null instead of
 * throwing when an exception occurs.
 */
package app.util2;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Utils {
   public static final char[] HEX_DIGITS = new char[]{
         '0', '1', '2', '3', '4',
         '5', '6', '7', '8', '9',
         'a', 'b', 'c', 'd', 'e',
         'f'
   };

   @SuppressWarnings({"ResultOfMethodCallIgnored", "TryFinallyCanBeTryWithResources"})
   public static String fileMd5(File file) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         if (digest == null) {
            return null;
         }
         FileInputStream fileInputStream = new FileInputStream(file);
         try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = fileInputStream.read(buffer, 0, 8192)) > 0) {
               digest.update(buffer, 0, len);
            }
         } finally {
            fileInputStream.close();
         }
         byte[] md5bytes = digest.digest();
         return toHexString(md5bytes, 0, md5bytes.length);
      } catch (Exception e) {
         // ignored
      }
      return null;
   }

   public static String stringMd5(String input) {
      // 将String转化为byte[]
      try {
         // null or empty input returns an empty string, not the digest of zero bytes.
         if (input == null || input.length() == 0) {
            return "";
         }
         MessageDigest digest = MessageDigest.getInstance("MD5");
         if (digest == null) {
            return null;
         }
         // The UTF-8 bytes are hashed, so the result does not depend on the platform's default
         // charset.
         digest.update(input.getBytes("UTF-8"));
         byte[] md5bytes = digest.digest(); //转化md5
         if (md5bytes == null || md5bytes.length < 1) {
            return null;
         }
         return toHexString(md5bytes, 0, md5bytes.length);
      } catch (Throwable e) {
         //ignored
      }
      return null;
   }

   /**
    * Converts byte array to hexadecimal.
    *
    * @param bytes      byte array
    * @param offset     the range start
    * @param byteLength the byte range length
    * @return hexadecimal string
    */
   public static String toHexString(byte[] bytes, int offset, int byteLength) {
      if (bytes == null) {
         throw new NullPointerException("bytes is null");
      }

      if (offset < 0 || offset + byteLength > bytes.length) {
         throw new IndexOutOfBoundsException();
      }

      // Each byte becomes two chars, high nibble first. & 0xff maps the signed byte to 0–255, so
      // -1 becomes 255 and gives "ff", and 10 gives "0a".
      char[] buf = new char[byteLength * 2];
      for (int i = 0, pos = 0; i < byteLength; i++) {
         int c = bytes[i + offset] & 0xff;
         buf[pos++] = HEX_DIGITS[c >> 4];
         buf[pos++] = HEX_DIGITS[c & 0xf];
      }
      return new String(buf);
   }
}
