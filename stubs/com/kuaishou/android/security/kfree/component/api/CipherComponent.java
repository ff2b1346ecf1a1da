package com.kuaishou.android.security.kfree.component.api;

import com.kuaishou.android.security.kfree.engine.SecurityEngine;
import com.kuaishou.android.security.ku.KSException;

/** Stand-in for the security SDK's cipher component interface, which the app's DefaultCipher implements. */
public interface CipherComponent {
    int init(SecurityEngine engine, Object[] args);

    boolean supports(String key) throws KSException;

    byte[] transformString(int type, String key, String value) throws KSException;

    byte[] encrypt(int type, String key, byte[] data) throws KSException;

    byte[] decrypt(int type, String key, byte[] data) throws KSException;

    int verify(String key, byte[] data) throws KSException;

    int queryStatus(String key) throws KSException;
}
