/*
 * Lets a caller receive each raw audio frame and return a frame in its place.
 */
package com.kwai.camerasdk.mediarecorder;

import androidx.annotation.Keep;

import com.kwai.camerasdk.audio.AudioFrame;

@Keep
public interface AudioRecordListener {
    AudioFrame onRawAudioFrame(AudioFrame frame);
}
