/*
 * Implements every PlayerListener callback as a no-op, so subclasses such as the one
 * DelegatingPlayer registers override only what they need.
 */
package g.m.d.player;

public class EmptyPlayerListener implements PlayerListener {


    @Override
    public void onReset() {

    }

    @Override
    public void onSizeChanged(int w, int h) {

    }

    @Override
    public void onRectChanged(int x, int y, int w, int h) {

    }

    @Override
    public void onSourceSet(MediaRequest request) {

    }

    /**
     * Seek positions arrive here as int, while VideoPlayer.seekTo takes a long.
     */
    @Override
    public void onSeekComplete(int from, int to) {

    }

    /**
     * Lifecycle2 declares no methods; PendingCallbacks is one implementation that can arrive here.
     */
    @Override
    public void onSwitch(VideoPlayer.Lifecycle2 lifecycle2, MediaRequest request) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onNextSource(MediaRequest request) {

    }

    /**
     * canPlay is the only method here that is not a no-op. Its result comes from PlayerListenerUtils.
     */
    @Override
    public boolean canPlay() {
        return PlayerListenerUtils.accept(this);
    }
}
