/*
 * Immutable result of one cover load: format, fetch and decode times, requested resolution, and a
 * size already scaled by RealShowCoverParamsBuilder. It is built there and carried by
 * FeedCoverSetEvent.
 */
package com.dalrario.kwik.log.realtime;

public class RealShowLogCoverParams {
  public final String mCoverFormat;
  public final long mFetchMs;
  public final String mCoverResolution;
  public final long mDecodeMs;
  public final long mCoverSize;

  public RealShowLogCoverParams(String coverFormat, long fetchMs, String coverResolution, long decodeMs,
                                long coverSize) {
    mCoverFormat = coverFormat;
    mFetchMs = fetchMs;
    mCoverResolution = coverResolution;
    mDecodeMs = decodeMs;
    mCoverSize = coverSize;
  }

  @Override
  public String toString() {
    // Labels the output DecodeProfile and quotes the numeric decode time and size as if they were
    // strings.
    return "DecodeProfile{" +
        "mCoverFormat='" + mCoverFormat + '\'' +
        ", mFetchMs=" + mFetchMs +
        ", mCoverResolution='" + mCoverResolution + '\'' +
        ", mDecodeMs='" + mDecodeMs + '\'' +
        ", mCoverSize='" + mCoverSize + '\'' +
        '}';
  }
}
