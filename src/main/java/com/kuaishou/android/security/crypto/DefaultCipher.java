/*
 * CipherComponent whose public operations check their arguments and then delegate to private
 * helpers. A null or empty key, value or data, or any type outside 16 to 18, raises
 * KSException(701). Past those checks, encrypt, decrypt and transformString reach helpers that
 * always throw KSException(703), so none of the three returns data. For a non-empty key, supports
 * always answers false and queryStatus always answers 1. verify returns 0, because
 * transformWithKey returns null.
 */
package com.kuaishou.android.security.crypto;

import com.kuaishou.android.security.kfree.component.api.CipherComponent;
import com.kuaishou.android.security.kfree.engine.SecurityEngine;
import com.kuaishou.android.security.ku.KSException;

public class DefaultCipher implements CipherComponent {

    /**
     * Set only through init; the constructor routes its argument through init rather than
     * assigning it directly.
     */
    public SecurityEngine engine = null;

    public DefaultCipher(SecurityEngine engine) {
        // The status code returned by init is not checked.
        init(engine, new Object[0]);
    }

    @Override
    public boolean supports(String key) throws KSException {
        if(key == null || key.length() <= 0) {
            throw new KSException(701);
        }
        return isSupported(key);
    }

    @Override
    public int init(SecurityEngine engine, Object[] args) {
        this.engine = engine;
        return 0;
    }

    /**
     * Returns null for null or empty input and an empty string for anything else.
     */
    public String validateInput(String input) throws KSException {
        if (input == null || input.length() <= 0) {
            return null;
        }
        return "";
    }

    @Override
    public byte[] transformString(int type, String key, String value) throws KSException{
        // Only types 16, 17 and 18 pass; for example, type 15 or 19 fails with 701 before any
        // helper runs.
        if (key == null || key.length() <= 0 || value == null || value.length() <= 0 || type < 16 || type > 18) {
            throw new KSException(701);
        }
        return fallbackWithKeys(type, key, value);
    }

    @Override
    public byte[] encrypt(int type, String key, byte[] data) throws KSException {
        if (key == null || key.length() <= 0 || data == null || data.length <= 0 || type < 16 || type > 18) {
            throw new KSException(701);
        }
        return fallbackEncrypt(type, key, data);
    }

    @Override
    public byte[] decrypt(int type, String key, byte[] data) throws KSException {
        if (key == null || key.length() <= 0 || data == null || data.length <= 0 || type < 16 || type > 18) {
            throw new KSException(701);
        }

        // 强制走fallback逻辑
        return fallbackDecrypt(type, key, data);
    }

    @Override
    public int verify(String key, byte[] data) throws KSException{
        // Unlike encrypt and decrypt, verify takes no type, so only the key and data are checked.
        if (key == null || key.length() <= 0 || data == null || data.length <= 0) {
            throw new KSException(701);
        }
        return verifyData(key, data);
    }

    @Override
    public int queryStatus(String key) throws KSException {
        if (key == null || key.length() <= 0) {
            throw new KSException(701);
        }
        return getStatus(key);
    }

    private int verifyData(String key, byte[] data) throws KSException{
        // Repeats the public checks so this helper enforces its own preconditions.
        if (key == null || key.length() <= 0 || data == null || data.length <= 0) {
            throw new KSException(701);
        }
        int rtn = 0;
        // key.getBytes() uses the platform default charset. rtn becomes 1 only if the transform
        // yields non-empty bytes; transformWithKey returns null, so rtn stays 0.
        data = transformWithKey(704, key.getBytes(), data);
        if (data != null && data.length > 0) {
            rtn = 1;
        }
        return rtn;
    }

    private int getStatus(String key) {
        return 1;
    }

    private boolean isSupported(String key) {
        return false;
    }

    private byte[] transformWithParams(int type, int mode, byte[] input, byte[] key) throws KSException{
        return null;
    }

    private byte[] transformBytes(int type, byte[] input) throws KSException{
        return null;
    }

    private byte[] transformWithKey(int type, byte[] key, byte[] input) throws KSException{
        return null;
    }

    private byte[] fallbackDecrypt(int type, String key, byte[] data) throws KSException {
        throw new KSException(703);
    }

    private byte[] fallbackEncrypt(int type, String key, byte[] data) throws KSException {
        throw new KSException(703);
    }

    private byte[] fallbackWithKeys(int type, String key, String value) throws KSException {
        throw new KSException(703);
    }
}
