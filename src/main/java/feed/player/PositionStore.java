/*
 * Contract for saving and looking up a playback position per feed id.
 */
package feed.player;

import g.m.d.player.VideoPlayer;

public interface PositionStore {
    void save(String feedId, long pos, VideoPlayer player);

    Long get(String feedId);
}
