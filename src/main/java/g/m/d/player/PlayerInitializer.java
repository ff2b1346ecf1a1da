/*
 * Performs one-time native player setup: passes the application context to q_2.c, sets both native
 * log levels by the debug setting, and installs a c_2 handler. The method is synchronized and
 * guarded by a flag, so concurrent and repeated calls run the setup at most once. VodPlayer's
 * static block calls it.
 */
package g.m.d.player;

import com.kwai.video.player.kwai_player.KwaiMediaPlayer;

import app.core.ConfigModuleManager;
import app.tab.AppContext;

import g.o.q.i.q_2;
import g.o.q.i.s.a;
import g.o.q.i.s.c_2;

public final class PlayerInitializer {
    public static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        q_2.c(AppContext.get());
        if (ConfigModuleManager.getInstance().isDebug()) {
            // Debug builds pass 4 to both log-level setters; other builds pass 8.
            KwaiMediaPlayer.native_setKwaiLogLevel(4);
            KwaiMediaPlayer.native_setLogLevel(4);
        } else {
            KwaiMediaPlayer.native_setKwaiLogLevel(8);
            KwaiMediaPlayer.native_setLogLevel(8);
        }
        // Every callback of this a implementation is empty, so whatever c_2 delivers to it is
        // discarded.
        c_2.i(new a() {
            @Override
            public void v(String tag, String msg, Throwable tr) {

            }

            @Override
            public void d(String tag, String msg, Throwable tr) {

            }

            @Override
            public void i(String tag, String msg, Throwable tr) {

            }

            @Override
            public void w(String tag, String msg, Throwable tr) {

            }

            @Override
            public void e(String tag, String msg, Throwable tr) {

            }
        });
        // Set last, so if any step above throws, the flag stays false and the next call retries
        // the whole setup.
        initialized = true;
    }
}
