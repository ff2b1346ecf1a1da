package perf.ulog;

import android.text.TextUtils;

import g.f0.b.e_2;

import i.a.s_2;

import kuaishou.perf.sdk.DefaultInitilizer;

public class UlogConfig extends e_2 {
  public UlogConfig(s_2 factory) {
    super(factory);
  }

  /**
   * Uses the address in DefaultInitilizer.b.s when it is non-empty; otherwise falls back to the
   * built-in default.
   */
  @Override public String d() {
    return TextUtils.isEmpty(DefaultInitilizer.b.s)
        ? "http://ulog-sdk.example"
        : DefaultInitilizer.b.s;
  }

  @Override public p.s_2 m() {
    return null;
  }
}
