package g.o.q.i;

import android.content.Context;

/** Stand-in for the native video player's one-time setup; it keeps the application context. */
public final class q_2 {
    public static Context appContext;

    public static void c(Context context) {
        appContext = context.getApplicationContext();
    }
}
