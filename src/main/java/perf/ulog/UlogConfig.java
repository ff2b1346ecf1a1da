package perf.ulog;

import android.text.TextUtils;

import g.f0.b.e_2;

import io.reactivex.Scheduler;

import okhttp3.Interceptor;

import kuaishou.perf.sdk.DefaultInitilizer;

public class UlogConfig extends e_2 {
  public UlogConfig(Scheduler factory) {
    super(factory);
  }

  /**
   * Uses the address in DefaultInitilizer.b.unusedString when it is non-empty; otherwise falls back to the
   * built-in default.
   */
  @Override public String d() {
    return TextUtils.isEmpty(DefaultInitilizer.b.unusedString)
        ? "http://ulog-sdk.example"
        : DefaultInitilizer.b.unusedString;
  }

  @Override public Interceptor m() {
    return null;
  }
}
