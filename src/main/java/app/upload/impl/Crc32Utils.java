/*
 * Computes CRC-32 checksums over a byte range, either from an open stream or from a file starting
 * at an offset, reading in 4096-byte chunks. Both return -1 on an IOException, a value no real
 * checksum takes since CRC32.getValue lies between 0 and 2^32-1.
 */
package app.upload.impl;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public class Crc32Utils {
    /**
     * Consumes up to length bytes from the caller's stream and leaves it open.
     */
    public static long crc32Stream(BufferedInputStream inputStream, long length) {
        try {
            CRC32 crc32 = new CRC32();
            byte[] buf = new byte[4096];
            long remain = length;

            // Reads at most remain bytes per pass: for length 10000 the reads are 4096, 4096 and
            // 1808. End of stream stops early and yields the checksum of what was read; length 0
            // or less reads nothing and returns 0.
            while (remain > 0) {
                int readLen = inputStream.read(buf, 0, (int) Math.min(remain, buf.length));
                if (readLen == -1) {
                    break;
                }
                crc32.update(buf, 0, readLen);
                remain -= readLen;
            }
            return crc32.getValue();
        } catch (IOException e) {
            return -1;
        }
    }

    public static long crc32OfFile(String filename, long offset, long length) {
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(filename));
            bufferedInputStream.skip(offset);

            CRC32 crc32 = new CRC32();
            byte[] buf = new byte[4096];
            long remain = length;

            // Same chunked loop as crc32Stream, starting after the skipped offset.
            while (remain > 0) {
                int readLen = bufferedInputStream.read(buf, 0, (int) Math.min(remain, buf.length));
                if (readLen == -1) {
                    break;
                }
                crc32.update(buf, 0, readLen);
                remain -= readLen;
            }
            return crc32.getValue();
        } catch (IOException e) {
            return -1;
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
