package com.kwai.video.westeros.models;

/**
 * Stand-in for the video effect engine's EffectCommand (native engine, not served by any registry): one command with its parameters.
 */
public final class EffectCommand {
    final EffectCommandType commandType;
    final float bright;
    final float soften;
    final float deformIndensity;
    final int deformMode;
    final EffectLookupParam lookupParam;
    final float lookupIntensity;
    final float effectIntensity;
    final boolean slideEndWithNewEffect;
    final float slideNewEffectDisplayLeft;
    final float slideNewEffectDisplayRight;
    final PickingMediaResType pickingMediaType;
    final String pickingMediaPath;
    final boolean allDeletedWhenResetRecording;

    EffectCommand(Builder b) {
        this.commandType = b.commandType;
        this.bright = b.bright;
        this.soften = b.soften;
        this.deformIndensity = b.deformIndensity;
        this.deformMode = b.deformMode;
        this.lookupParam = b.lookupParam;
        this.lookupIntensity = b.lookupIntensity;
        this.effectIntensity = b.effectIntensity;
        this.slideEndWithNewEffect = b.slideEndWithNewEffect;
        this.slideNewEffectDisplayLeft = b.slideNewEffectDisplayLeft;
        this.slideNewEffectDisplayRight = b.slideNewEffectDisplayRight;
        this.pickingMediaType = b.pickingMediaType;
        this.pickingMediaPath = b.pickingMediaPath;
        this.allDeletedWhenResetRecording = b.allDeletedWhenResetRecording;
    }

    public EffectCommandType getCommandType() {
        return commandType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        EffectCommandType commandType;
        float bright;
        float soften;
        float deformIndensity;
        int deformMode;
        EffectLookupParam lookupParam;
        float lookupIntensity;
        float effectIntensity;
        boolean slideEndWithNewEffect;
        float slideNewEffectDisplayLeft;
        float slideNewEffectDisplayRight;
        PickingMediaResType pickingMediaType;
        String pickingMediaPath;
        boolean allDeletedWhenResetRecording;

        public Builder setCommandType(EffectCommandType value) {
            this.commandType = value;
            return this;
        }

        public Builder setBright(float value) {
            this.bright = value;
            return this;
        }

        public Builder setSoften(float value) {
            this.soften = value;
            return this;
        }

        public Builder setDeformIndensity(float value) {
            this.deformIndensity = value;
            return this;
        }

        public Builder setDeformMode(int value) {
            this.deformMode = value;
            return this;
        }

        public Builder setLookupParam(EffectLookupParam.Builder value) {
            this.lookupParam = value.build();
            return this;
        }

        public Builder setLookupIntensity(float value) {
            this.lookupIntensity = value;
            return this;
        }

        public Builder setEffectIntensity(float value) {
            this.effectIntensity = value;
            return this;
        }

        public Builder setSlideEndWithNewEffect(boolean value) {
            this.slideEndWithNewEffect = value;
            return this;
        }

        public Builder setSlideNewEffectDisplayLeft(float value) {
            this.slideNewEffectDisplayLeft = value;
            return this;
        }

        public Builder setSlideNewEffectDisplayRight(float value) {
            this.slideNewEffectDisplayRight = value;
            return this;
        }

        public Builder setPickingMediaType(PickingMediaResType value) {
            this.pickingMediaType = value;
            return this;
        }

        public Builder setPickingMediaPath(String value) {
            this.pickingMediaPath = value;
            return this;
        }

        public Builder setAllDeletedWhenResetRecording(boolean value) {
            this.allDeletedWhenResetRecording = value;
            return this;
        }

        public EffectCommand build() {
            return new EffectCommand(this);
        }
    }
}
