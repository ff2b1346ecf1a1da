/*
 * Holds the settings for one recording: an output path and audio flag fixed at construction, plus
 * zoom, rotation, mirroring, quality, bitrate, start time, pause state and mode. The defaults are
 * zoom 1.0, rotation 0, not mirrored, zero quality, bitrate and start time, not paused, and
 * RecordMode.kDefault. Only zoom, rotation and mirroring have setters, but every field is public
 * and can be written directly.
 */
package app.camera.recorder;

import com.kwai.camerasdk.models.RecordMode;

public class RecordOptions {
    public String getOutputPath() {
        return outputPath;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public int getRotation() {
        return rotation;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public int getQuality() {
        return quality;
    }

    public int getBitRate() {
        return bitRate;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public boolean isPaused() {
        return paused;
    }

    public RecordMode getMode() {
        return mode;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public String outputPath;
    public boolean audioEnabled;
    public float zoomLevel = 1.0f;
    public int rotation = 0;
    public boolean mirrored = false;
    public int quality = 0;
    public int bitRate = 0;
    public long startTimeMillis = 0;
    public boolean paused = false;
    public RecordMode mode = RecordMode.kDefault;

    public RecordOptions(String outputPath, boolean audioEnabled) {
        this.outputPath = outputPath;
        this.audioEnabled = audioEnabled;
    }
}
