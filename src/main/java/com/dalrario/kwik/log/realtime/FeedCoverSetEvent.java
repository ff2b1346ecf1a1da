/*
 * Immutable event announcing that a feed's cover was set. It carries the feed, optional cover load
 * measurements, and whether the event came from the feed stream or the single-feed page.
 */
package com.dalrario.kwik.log.realtime;

import com.dalrario.kwik.model.Feed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FeedCoverSetEvent {
  public final Feed mFeed;
  public final RealShowLogCoverParams mDecodeProfile;
  public final @From int mFrom;

  /**
   * Leaves the decode profile null.
   */
  public FeedCoverSetEvent(Feed cameraFeed, @From int from) {
    this(cameraFeed, null, from);
  }

  /**
   * Assumes the event comes from the feed stream.
   */
  public FeedCoverSetEvent(Feed cameraFeed, RealShowLogCoverParams decodeProfile) {
    this(cameraFeed, decodeProfile, From.FEED);
  }

  public FeedCoverSetEvent(Feed cameraFeed, RealShowLogCoverParams decodeProfile, @From int from) {
    this.mFeed = cameraFeed;
    this.mDecodeProfile = decodeProfile;
    this.mFrom = from;
  }

  /**
   * Source retention means From only marks int constants for compile-time checks and leaves
   * nothing at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface From {
    int FEED = 0; //从feed流发cover事件
    int DETAIL = 1;//从单feed页发cover事件
  }
}
