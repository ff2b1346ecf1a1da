/*
 * Creates looping FeedPlayer instances that wrap a KwikVodPlayer and tracks them in first-in,
 * first-out order. acquire always builds a new player and queues it. peekPlayer and pollPlayer
 * read the oldest player and return null when the queue is empty. releaseAll empties the queue,
 * unmuting each player it removes.
 */
package detail.player.presenter.pool;

import g.m.d.player.DelegatingPlayer;
import g.m.d.player.KwikVodPlayer;
import feed.player.FeedPlayer;

import java.util.LinkedList;
import java.util.Queue;

public class PlayerPool {
    public final Queue<FeedPlayer> playerQueue = new LinkedList<>();

    public FeedPlayer createPlayer() {
        FeedPlayer player = new FeedPlayer(new KwikVodPlayer());
        player.setLooping(true);
        player.reset();
        return player;
    }

    public FeedPlayer acquire() {
        FeedPlayer player = createPlayer();
        playerQueue.add(player);
        return player;
    }

    public void releaseAll() {
        // Polls until it gets null, so the queue is empty afterwards and later peeks return null.
        for (DelegatingPlayer player = playerQueue.poll(); player != null; player = playerQueue.poll()) {
            player.setMuted(false);
        }
    }

    public FeedPlayer peekPlayer() {
        return playerQueue.peek();
    }

    public FeedPlayer pollPlayer() {
        return playerQueue.poll();
    }

}
