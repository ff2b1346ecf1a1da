package com.kwai.video.ksvodplayerkit;

import android.content.Context;

import g.o.q.i.KwaiPlayerHolder;
import g.o.q.i.t.VideoInfo2;

/**
 * Stand-in for the native video player's builder (outside code that no registry serves): it
 * gathers the source and options, and a() builds the stand-in player with them (which fetches what
 * it plays from the network into the media cache stand-in).
 */
public class KSVodPlayerBuilder {
    public final Context context;
    public String url;
    public VideoInfo2 videoInfo;
    public long length;
    public boolean useHardwareDecoder;
    public boolean videoRawDataEnabled;
    public VodPlayEnterType enterType;

    public KSVodPlayerBuilder(Context context) {
        this.context = context;
    }

    public KwaiPlayerHolder a() {
        KwaiPlayerHolder player = new KwaiPlayerHolder(context);
        player.url = url;
        player.videoInfo = videoInfo;
        player.length = length;
        player.useHardwareDecoder = useHardwareDecoder;
        player.videoRawDataEnabled = videoRawDataEnabled;
        return player;
    }

    /** Decodes in hardware. */
    public KSVodPlayerBuilder c(boolean enabled) {
        useHardwareDecoder = enabled;
        return this;
    }

    /** Hands decoded frames to the raw data listener. */
    public KSVodPlayerBuilder d(boolean enabled) {
        videoRawDataEnabled = enabled;
        return this;
    }

    /** The source's length in bytes. */
    public KSVodPlayerBuilder f(long bytes) {
        length = bytes;
        return this;
    }

    public KSVodPlayerBuilder g(VideoInfo2 info) {
        videoInfo = info;
        return this;
    }

    public KSVodPlayerBuilder h(String sourceUrl) {
        url = sourceUrl;
        return this;
    }

    public KSVodPlayerBuilder i(VodPlayEnterType type) {
        enterType = type;
        return this;
    }

    /** How the user came to the video. */
    public enum VodPlayEnterType {
        CLICK
    }
}
