/*
 * Converts between dotted four-part strings, four bytes and a big-endian int, with the first part
 * in the top byte.
 */
package app.link.util;

/**
 * int与点分ip字符串互相转换，255.255.255.255对应-1
 */

public final class IpAddressUtils {
    public static String intToIpString(int i) {

        // >> extends the sign, but each & 0xFF keeps only one octet, so 0x01020304 yields the
        // parts 1, 2, 3, 4 in that order.
        return (i >> 24 & 0xFF) +
                "." +
                (i >> 16 & 0xFF) +
                "." +
                (i >> 8 & 0xFF) +
                "." +
                (i & 0xFF);
    }

    public static byte[] ipStringToBytes(String s) {
        byte[] bytes = new byte[4];
        try {

            String[] strBytes = s.split("\\.");

            for (int i = 0; i < 4; i++) {
                // Only the first four parts are read. Fewer than four parts, or a part that is not
                // a number, throws and becomes IllegalArgumentException, while out-of-range parts
                // wrap, so "300" becomes 44.
                bytes[i] = (byte) (Integer.parseInt(strBytes[i]) & 0xFF);
            }

            return bytes;
        } catch (Exception e) {
            throw new IllegalArgumentException(s + " is invalid IP");
        }
    }

    public static int ipStringToInt(String s) {
        try {
            return bytesToInt(ipStringToBytes(s));

        } catch (Exception e) {
            throw new IllegalArgumentException(s + " is invalid IP");

        }
    }

    public static int shiftByBytes(int i, int n, boolean left) {
        if (n < 1) {
            return i;
        }

        // Shifts n mod 4 whole bytes, so n = 4 leaves i unchanged and n = 5 shifts once; a right
        // shift fills with zeros.
        int bitCount = n % 4;
        while (bitCount-- > 0) {

            if (left) {
                i = i << 8;
            } else {
                i = i >>> 8;
            }

        }

        return i;
    }

    public static int bytesToInt(byte[] bytes) {
        // Rebuilds the int big-endian: bytes [1,2,3,4] give 1<<24 | 2<<16 | 3<<8 | 4 = 0x01020304.
        int b =
                shiftByBytes(bytes[2] & 0xFF, 1, true) |
                        shiftByBytes(bytes[1] & 0xFF, 2, true) |
                        shiftByBytes(bytes[0] & 0xFF, 3, true) |
                        (bytes[3] & 0xFF);
        return b;
    }
}
