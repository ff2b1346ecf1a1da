/*
 * init builds one anonymous i_2 object and hands it to j_2.e().f. The object's methods answer from
 * three sources: fixed literals, fields of DefaultInitilizer.b read afresh on every call, and
 * static h_2 helpers that receive the object itself. Each call to init creates and passes a new
 * instance.
 */
package perf.init;

import android.content.Context;

import g.f0.b.f_2;
import g.f0.b.h_2;
import g.f0.b.i_2;
import g.f0.b.j_2;
import g.f0.b.k_2;

import kuaishou.perf.sdk.DefaultInitilizer;

public class PerfInitializer {
  public static void init() {
    j_2.e().f(new i_2() {
      @Override
      public String a() {
        return "app-android";
      }

      @Override
      public String b() {
        // DefaultInitilizer.b is read when this method is called, so it must be set before the
        // object is queried, not necessarily before init runs.
        return DefaultInitilizer.b.getDeviceId();
      }

      @Override
      public String c() {
        return "";
      }

      @Override
      public String d() {
        return "";
      }

      @Override
      public String e() {
        return "";
      }

      @Override
      public int f() {
        // Passes this object to a static h_2 helper and returns the helper's result unchanged, as
        // t, u, v and h also do.
        return h_2.b(this);
      }

      @Override
      public String g() {
        return "";
      }

      @Override
      public Context getContext() {
        return DefaultInitilizer.b.application;
      }

      @Override
      public String getAppVersion() {
        return "";
      }

      @Override
      public String getChannel() {
        return DefaultInitilizer.b.channel;
      }

      @Override
      public String getOriginChannel() {
        return "";
      }

      @Override
      public String getVersion() {
        return "";
      }

      @Override
      public boolean h() {
        return h_2.e(this);
      }

      @Override
      public f_2.b_2 i() {
        return null;
      }

      @Override
      public String j() {
        return "";
      }

      @Override
      public String k() {
        return "";
      }

      @Override
      public String l() {
        // Unlike most string methods here, which return empty text, this one returns the literal
        // 0.
        return "0";
      }

      @Override
      public String m() {
        return "";
      }

      @Override
      public String n() {
        return "";
      }

      @Override
      public String o() {
        return "";
      }

      @Override
      public String p() {
        return "";
      }

      @Override
      public String q() {
        return "APP_KEY_PLACEHOLDER";
      }

      @Override
      public String r() {
        return "";
      }

      @Override
      public String s() {
        return "";
      }

      @Override
      public k_2 t() {
        return h_2.a(this);
      }

      @Override
      public String u() {
        return h_2.c(this);
      }

      @Override
      public int v() {
        return h_2.d(this);
      }
    });
  }
}
