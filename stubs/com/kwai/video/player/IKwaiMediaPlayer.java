package com.kwai.video.player;

/** Stand-in for the native video player's media player with its own extensions. */
public interface IKwaiMediaPlayer extends IMediaPlayer {
    String getCurPlayingUrl();

    void setAudioStreamType(int streamType);

    void setVideoRawDataListener(IMediaPlayer.OnVideoRawDataListener listener);

    void setOnAudioProcessPCMAvailableListener(KsMediaPlayer.OnAudioProcessPCMListener listener);
}
