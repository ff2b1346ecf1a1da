package com.kwai.video.player;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native media player under the player holder: it keeps what it is given; the
 * holder sets the url it plays.
 */
public class KsMediaPlayer implements IKwaiMediaPlayer {
    public String curPlayingUrl;
    public int audioStreamType;
    public IMediaPlayer.OnVideoRawDataListener videoRawDataListener;
    public OnAudioProcessPCMListener audioProcessPCMListener;
    public final List<byte[]> videoRawBuffers = new ArrayList<>();

    @Override
    public String getCurPlayingUrl() {
        return curPlayingUrl;
    }

    @Override
    public void setAudioStreamType(int streamType) {
        audioStreamType = streamType;
    }

    @Override
    public void setVideoRawDataListener(IMediaPlayer.OnVideoRawDataListener listener) {
        videoRawDataListener = listener;
    }

    @Override
    public void setOnAudioProcessPCMAvailableListener(OnAudioProcessPCMListener listener) {
        audioProcessPCMListener = listener;
    }

    @Override
    public void addVideoRawBuffer(byte[] buffer) {
        videoRawBuffers.add(buffer);
    }

    public interface OnAudioProcessPCMListener {
        void onAudioProcessPCMAvailable(IMediaPlayer player, ByteBuffer buffer, long timestamp, int channels, int sampleRate, int bitDepth);
    }
}
