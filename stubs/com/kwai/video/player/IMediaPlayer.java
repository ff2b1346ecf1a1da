package com.kwai.video.player;

/**
 * Stand-in for the native video player's media player interface (outside code that no registry
 * serves). The stand-in decodes nothing, so no raw frames are delivered.
 */
public interface IMediaPlayer {
    void addVideoRawBuffer(byte[] buffer);

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer player);
    }

    interface OnVideoRawDataListener {
        void onVideoRawDataAvailable(IMediaPlayer player, byte[] buffer, int size, int width, int height, int format);

        void onVideoRawDataSize(IMediaPlayer player, int videoWidth, int videoHeight, int width, int height);
    }
}
