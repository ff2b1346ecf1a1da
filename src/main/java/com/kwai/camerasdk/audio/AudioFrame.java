/*
 * Carries one buffer of raw audio as a media frame, together with its channel count, sample rate
 * and presentation timestamp, and reports media type 1.
 */
package com.kwai.camerasdk.audio;

import androidx.annotation.Keep;

import app.camera.frame.MediaFrame;

@Keep
public class AudioFrame extends MediaFrame {
    public byte[] data;
    public int channels;
    public int sampleRate;
    public long pts;

    public AudioFrame(byte[] data, int channels, int sampleRate, long pts) {
        this.data = data;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.pts = pts;
    }

    @Override
    public int mediaType() {
        return 1;
    }
}
