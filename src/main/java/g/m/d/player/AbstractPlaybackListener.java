/*
 * Gives empty defaults for the five b_2 callbacks except d. d remembers the last j value it saw
 * and calls onUrlChanged only when that value differs, so subclasses override just what they need.
 */
package g.m.d.player;

import android.text.TextUtils;

import g.o.q.i.b_2;
import g.o.q.i.c_2;

public abstract class AbstractPlaybackListener implements b_2 {
    public String currentUrl;


    @Override
    public void a(c_2 playbackInfo) {
    }

    @Override
    public void b(c_2 playbackInfo) {

    }

    @Override
    public void c(c_2 playbackInfo) {

    }

    @Override
    public void d(c_2 playbackInfo) {
        // TextUtils.equals treats two nulls as equal, so a null first value does not fire
        // onUrlChanged.
        if (!TextUtils.equals(playbackInfo.j, currentUrl)) {
            currentUrl = playbackInfo.j;
            onUrlChanged(playbackInfo);
        }
    }

    @Override
    public void e(c_2 playbackInfo) {

    }

    public boolean isEnabled() {
        return true;
    }

    public void onUrlChanged(c_2 playbackInfo) {

    }
}
