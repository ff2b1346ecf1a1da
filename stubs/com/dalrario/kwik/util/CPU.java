package com.dalrario.kwik.util;

import android.content.Context;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Stand-in for the native request signer (a JNI library the first commit does not hold): the
 * signature of the sorted request parameters is their SHA-256 digest, in hex.
 */
public final class CPU {
  public static String getClockWrapper(Context context, byte[] data, int sdkInt) {
    return DigestUtils.sha256Hex(data);
  }
}
