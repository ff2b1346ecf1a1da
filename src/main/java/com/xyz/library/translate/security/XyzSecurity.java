/*
 * Provides two helpers: AES encryption of strings, and a hex MD5 of a file's contents. The AES key
 * and IV come from native methods in a library loaded when the class initializes. encryptString
 * encodes the text with the platform default charset, encrypts it through encryptAes and returns
 * Base64 without line breaks. computeFileMd5 memory-maps the whole file read-only and digests it
 * in one pass.
 */
package com.xyz.library.translate.security;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class XyzSecurity {

    static {
        // Runs once when the class loads. If the native library cannot be loaded, class
        // initialization fails and no method here can be used.
        System.loadLibrary("key-gen-lib");
    }

    public String encryptString(String text) {
        // Null or empty input is returned unchanged, and any failure during encryption yields
        // null, so callers must handle both cases.
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        try {
            byte[] encryptionByte = encryptAes(text.getBytes());
            String encryptionText =
                    new String(android.util.Base64.encode(encryptionByte, android.util.Base64.NO_WRAP));
            return encryptionText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final byte[] encryptAes(byte[] text) throws Exception {
        byte[] keyBytes = getAesKey();
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        // CBC with PKCS5 padding always adds padding, so the output is the input rounded up to the
        // next 16-byte block: 5 bytes become 16, and 16 bytes become 32. The key from getAesKey
        // must be 16, 24 or 32 bytes long, and the IV 16 bytes, or init throws.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(getIvByteArray());
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return cipher.doFinal(text);
    }

    private native byte[] getAesKey();

    public native byte[] getIvByteArray();


    public String computeFileMd5(File file) {
        StringBuilder builder = new StringBuilder();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            FileChannel ch = fis.getChannel();
            // Maps from offset 0 over the file's current length. A missing file throws at the
            // stream constructor; that exception is caught, leaving the result empty.
            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            byte[] data = md5.digest();
            for (int i = 0; i < data.length; i++) {
                // Masks the signed byte to the range 0–255 and left-pads single hex digits, so
                // 0x0A becomes "0a" and the full digest becomes 32 lowercase characters.
                int v = data[i] & 0xFF;
                String hex = Integer.toHexString(v);
                if (hex.length() == 1) {
                    builder.append("0").append(hex);
                } else {
                    builder.append(hex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns an empty string, not null, when anything failed, because the builder is only
        // filled after a successful digest.
        return builder.toString();
    }

}
