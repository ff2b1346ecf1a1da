/*
 * Fans each playback callback out to a list of registered listeners, with delivery run inside a
 * Runnable handed to ThreadUtils.post rather than on the calling thread. A volatile flag switches
 * the whole fan-out off, and release combines switching off with emptying the list. Each override
 * calls super first, so the dispatcher keeps the inherited URL tracking.
 */
package g.m.d.player;

import app.util2.ThreadUtils;

import g.o.q.i.c_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerDispatcher extends AbstractPlaybackListener {
    /**
     * CopyOnWriteArrayList lets listeners be added or cleared while a posted Runnable iterates;
     * each loop walks the snapshot taken when it started.
     */
    public final List<AbstractPlaybackListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Checked when each posted Runnable runs, not when it is posted, so blocking also drops events
     * that are queued but not yet delivered.
     */
    public volatile boolean dispatchBlocked;

    @Override
    public void a(final c_2 playbackInfo) {
        super.a(playbackInfo);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (dispatchBlocked) {
                    return;
                }
                for (AbstractPlaybackListener listener : listeners) {
                    listener.a(playbackInfo);
                }
            }
        });
    }

    @Override
    public void b(final c_2 playbackInfo) {
        super.b(playbackInfo);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (dispatchBlocked) {
                    return;
                }
                for (AbstractPlaybackListener listener : listeners) {
                    listener.b(playbackInfo);
                }
            }
        });
    }

    @Override
    public void c(final c_2 playbackInfo) {
        super.c(playbackInfo);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (dispatchBlocked) {
                    return;
                }
                for (AbstractPlaybackListener listener : listeners) {
                    listener.c(playbackInfo);
                }
            }
        });
    }

    @Override
    public void d(final c_2 playbackInfo) {
        // super.d may call onUrlChanged, which is overridden below and posts its own Runnable.
        // That post happens before the d Runnable is posted, so a URL change is queued ahead of
        // the d event that caused it. Each receiving listener also filters d through its own
        // currentUrl.
        super.d(playbackInfo);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (dispatchBlocked) {
                    return;
                }
                for (AbstractPlaybackListener listener : listeners) {
                    listener.d(playbackInfo);
                }
            }
        });
    }

    @Override
    public void e(final c_2 playbackInfo) {
        super.e(playbackInfo);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (dispatchBlocked) {
                    return;
                }
                for (AbstractPlaybackListener listener : listeners) {
                    listener.e(playbackInfo);
                }
            }
        });
    }

    @Override
    public void onUrlChanged(final c_2 playbackInfo) {
        super.onUrlChanged(playbackInfo);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (dispatchBlocked) {
                    return;
                }
                for (AbstractPlaybackListener listener : listeners) {
                    listener.onUrlChanged(playbackInfo);
                }
            }
        });
    }

    /**
     * Duplicates are kept, so a listener added twice receives each event twice.
     */
    public void addListener(AbstractPlaybackListener listener) {
        listeners.add(listener);
    }

    /**
     * Blocking first stops queued Runnables from delivering. A later unblockDispatch re-enables
     * dispatch, but the list stays empty until listeners are added again.
     */
    public void release() {
        blockDispatch();
        listeners.clear();
    }

    /**
     * Returns the live list, so changes made by the caller affect dispatch.
     */
    public List<AbstractPlaybackListener> getListeners() {
        return this.listeners;
    }

    public void blockDispatch() {
        this.dispatchBlocked = true;
    }

    public void unblockDispatch() {
        this.dispatchBlocked = false;
    }
}
