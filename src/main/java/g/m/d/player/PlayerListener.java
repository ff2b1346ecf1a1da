/*
 * Callback contract for objects registered through VideoPlayer.addPlayerListener. Every method
 * returns nothing except canPlay; EmptyPlayerListener supplies no-op defaults.
 */
package g.m.d.player;

public interface PlayerListener {
    void onReset();

    void onSizeChanged(int w, int h);

    void onRectChanged(int x, int y, int w, int h);

    void onSourceSet(MediaRequest request);

    void onSeekComplete(int from, int to);

    void onSwitch(VideoPlayer.Lifecycle2 lifecycle2, MediaRequest request);

    void onPrepared();

    void onBufferingUpdate(int percent);

    void onStart();

    void onPause();

    void onRelease();

    void onEnd();

    void onNextSource(MediaRequest request);

    boolean canPlay();
}
