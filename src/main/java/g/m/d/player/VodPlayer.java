/*
 * Wraps a lazily built o_2 player with prepared and preparing flags that gate position, seek and
 * repeated play calls. play builds the player on first use, attaches prepared, info and completion
 * listeners, and starts preparation. release detaches those listeners and resets the flags so play
 * can run again. Volume is kept in fields so it reaches a player built later, and loading the
 * class runs PlayerInitializer.init once.
 */
package g.m.d.player;

import com.kwai.video.ksvodplayerkit.KSVodPlayerBuilder;
import com.kwai.video.player.IMediaPlayer;

import app.tab.AppContext;

import g.o.q.i.f_2;
import g.o.q.i.g_2;
import g.o.q.i.h_2;
import g.o.q.i.o_2;

public class VodPlayer {
    static {
        PlayerInitializer.init();
    }


    public o_2 player;

    /**
     * Applied through a0 only when play first builds the player; the completion listener also
     * checks it.
     */
    public boolean mute;


    public IMediaPlayer.OnCompletionListener completionListener;
    public boolean prepared;
    public boolean preparing;
    public float leftVolume = 1.0f;
    public float rightVolume = 1.0f;

    public static boolean isMuted(VodPlayer vodPlayer) {
        return vodPlayer.mute;
    }

    public static IMediaPlayer.OnCompletionListener getCompletionListener(VodPlayer vodPlayer) {
        return vodPlayer.completionListener;
    }

    /**
     * Returns 0 until the prepared callback has fired.
     */
    public synchronized long getCurrentPosition() {
        return isPrepared() ? player.M() : 0;
    }

    public boolean isPlaying() {
        return player != null && isPrepared() && player.P();
    }

    public synchronized boolean isPrepared() {
        return player != null && prepared;
    }

    public synchronized boolean isPreparing() {
        return player != null && preparing;
    }

    public synchronized void pause() {
        if (player != null) {
            player.T();
        }
    }

    /**
     * Returns at once while an earlier play is preparing or prepared, so play runs again only
     * after release. The url is used only when the player is first built; later calls reuse the
     * existing player.
     */
    public synchronized void play(@androidx.annotation.NonNull String url, final h_2 preparedListener, final f_2 infoListener) {
        if (isPreparing() || isPrepared()) {
            return;
        }
        prepared = false;
        preparing = true;
        if (player == null) {
            KSVodPlayerBuilder builder = new KSVodPlayerBuilder(AppContext.get());
            builder.i(KSVodPlayerBuilder.VodPlayEnterType.CLICK);
            builder.h(url);
            player = builder.a();
            player.a0(mute);
            player.j0(leftVolume, rightVolume);
        }

        // The prepared and preparing flags switch only here, when the player reports readiness,
        // before the caller's listener runs.
        player.d0(new h_2() {
            @Override
            public void onPrepared() {
                prepared = true;
                preparing = false;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });

        player.b0(new f_2() {
            @Override
            public void a(int what, int extra) {
                if (infoListener != null) {
                    infoListener.a(what, extra);
                }
            }
        });


        player.c0(new g_2() {
            @Override
            public void a(int what, int extra) {
                // codes 10101 and 10208 are reported as completion unless muted
                if ((what == 10101 || what == 10208) && !isMuted(VodPlayer.this)) {
                    // The listener is read at callback time, so one set after play still gets
                    // completion; it receives null rather than a player.
                    if (getCompletionListener(VodPlayer.this) != null) {
                        getCompletionListener(VodPlayer.this).onCompletion(null);
                    }
                }
            }
        });
        // U runs only after all three listeners are attached.
        player.U();
    }

    /**
     * Leaves player non-null, so a later play reuses it.
     */
    public synchronized void release() {
        if (player != null) {
            player.d0(null);
            player.b0(null);
            player.i0(null);
            player.c0(null);
        }
        // Also stores 0 in leftVolume and rightVolume, which stay there until setVolume is called
        // again.
        setVolume(0, 0);
        if (player != null) {
            player.W(null);
        }
        completionListener = null;
        prepared = false;
        preparing = false;
    }

    /**
     * Ignored until preparation completes.
     */
    public synchronized void seekTo(long ms) {
        if (isPrepared()) {
            player.Y(ms);
        }
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener completion) {
        this.completionListener = completion;
    }

    public synchronized void setSpeed(float speed) {
        if (player != null) {
            player.g0(speed);
        }
    }

    /**
     * Stores the values even when no player exists, so play applies them through j0 when it builds
     * one.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
        if (player != null) {
            player.j0(leftVolume, rightVolume);
        }
    }

    public synchronized void resume() {
        if (player != null) {
            player.k0();
        }
    }
}
