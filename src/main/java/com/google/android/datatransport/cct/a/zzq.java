/*
 * Abstract holder with a nested enum of two constants, UNKNOWN and ANDROID.
 */
package com.google.android.datatransport.cct.a;

public abstract class zzq {
    public enum zzb {
        UNKNOWN,
        ANDROID
    }
}
