package com.velbeno.utility.jni;

public final class R {
  public static final class array {
    public static final int constellations=0x7f030000;
  }
}
