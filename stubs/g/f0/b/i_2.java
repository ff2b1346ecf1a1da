package g.f0.b;

import android.content.Context;

/**
 * Stand-in for the perf SDK's start-up settings, as the app answers them (its context, product,
 * channel, versions, ids, key); the SDK asks for each when it needs it. Short names as the app's
 * code calls them.
 */
public interface i_2 {
    String a();

    String b();

    String c();

    String d();

    String e();

    int f();

    String g();

    Context getContext();

    String getAppVersion();

    String getChannel();

    String getOriginChannel();

    String getVersion();

    boolean h();

    f_2.b_2 i();

    String j();

    String k();

    String l();

    String m();

    String n();

    String o();

    String p();

    String q();

    String r();

    String s();

    k_2 t();

    String u();

    int v();
}
