package com.kwai.video.westeros.models;

/**
 * Stand-in for the video effect engine's EffectHint (native engine, not served by any registry):
 * what a playing effect asks the screen to show, with the cover image it names.
 */
public final class EffectHint {
    final EffectHintType type;
    final String coverImage;

    public EffectHint(EffectHintType type, String coverImage) {
        this.type = type;
        this.coverImage = coverImage;
    }

    public EffectHintType getType() {
        return type;
    }

    public String getCoverImage() {
        return coverImage;
    }
}
