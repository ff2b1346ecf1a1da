package com.kwai.video.westeros.models;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the video effect engine's EffectDescription (native engine, not served by any
 * registry): what a loaded effect needs from the screen. The engine fills it from the effect's
 * files; the stand-in engine loads none, so none is made.
 */
public final class EffectDescription {
    boolean disableCustomColorFilter;
    boolean disableCustomBeautify;
    boolean resetWhenRecord;
    boolean needSwapFace;
    boolean effectHasAudio;
    boolean needTouch;
    boolean needSwipe;
    boolean needPinch;
    CameraFacing cameraFacing;
    AdjustIntensityConfig adjustIntensityConfig;
    ImageLocaleTips imageLocaleTips;
    /** Tips by language code: for any camera, and for the front or the back camera alone. */
    Map<String, String> localeTips = Collections.emptyMap();
    Map<String, String> frontCameraLocaleTips = Collections.emptyMap();
    Map<String, String> backCameraLocaleTips = Collections.emptyMap();
    List<EmbeddedPickingMedia> embeddedPickingMedias = Collections.emptyList();

    public boolean getDisableCustomColorFilter() {
        return disableCustomColorFilter;
    }

    public boolean getDisableCustomBeautify() {
        return disableCustomBeautify;
    }

    public boolean getResetWhenRecord() {
        return resetWhenRecord;
    }

    public boolean getNeedSwapFace() {
        return needSwapFace;
    }

    public boolean getEffectHasAudio() {
        return effectHasAudio;
    }

    public boolean getNeedTouch() {
        return needTouch;
    }

    public boolean getNeedSwipe() {
        return needSwipe;
    }

    public boolean getNeedPinch() {
        return needPinch;
    }

    public CameraFacing getCameraFacing() {
        return cameraFacing;
    }

    public AdjustIntensityConfig getAdjustIntensityConfig() {
        return adjustIntensityConfig;
    }

    public ImageLocaleTips getImageLocaleTips() {
        return imageLocaleTips;
    }

    public String getLocaleTipsOrDefault(String language, String defaultValue) {
        return localeTips.getOrDefault(language, defaultValue);
    }

    public String getFrontCameraLocaleTipsOrDefault(String language, String defaultValue) {
        return frontCameraLocaleTips.getOrDefault(language, defaultValue);
    }

    public String getBackCameraLocaleTipsOrDefault(String language, String defaultValue) {
        return backCameraLocaleTips.getOrDefault(language, defaultValue);
    }

    public List<EmbeddedPickingMedia> getEmbeddedPickingMediasList() {
        return embeddedPickingMedias;
    }

    /** Whether the effect's strength may be changed, and where it starts. */
    public static final class AdjustIntensityConfig {
        boolean enabled;
        float defaultIntensity;

        public boolean getEnabled() {
            return enabled;
        }

        public float getDefaultIntensity() {
            return defaultIntensity;
        }
    }

    /** Tips to show while the effect plays, by language code, and for how long (ms). */
    public static final class ImageLocaleTips {
        Map<String, String> tips = Collections.emptyMap();
        int displayDuration;

        public String getTipsOrDefault(String language, String defaultValue) {
            String tip = tips.get(language);
            return tip != null ? tip : defaultValue;
        }

        public int getDisplayDuration() {
            return displayDuration;
        }
    }

    /** A picture that ships with the effect. */
    public static final class EmbeddedPickingMedia {
        String mediaPath;

        public String getMediaPath() {
            return mediaPath;
        }
    }
}
