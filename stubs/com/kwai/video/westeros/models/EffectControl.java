package com.kwai.video.westeros.models;

/**
 * Stand-in for the video effect engine's EffectControl (native engine, not served by any registry): which kinds of effect the engine prepares.
 */
public final class EffectControl {
    final boolean enableDeformEffect;
    final boolean enableBeautifyEffect;
    final boolean enableBodySlimmingEffect;
    final boolean enableLookupEffect;
    final boolean enableMakeupEffect;
    final BeautifyVersion beautifyVersion;

    EffectControl(Builder b) {
        this.enableDeformEffect = b.enableDeformEffect;
        this.enableBeautifyEffect = b.enableBeautifyEffect;
        this.enableBodySlimmingEffect = b.enableBodySlimmingEffect;
        this.enableLookupEffect = b.enableLookupEffect;
        this.enableMakeupEffect = b.enableMakeupEffect;
        this.beautifyVersion = b.beautifyVersion;
    }


    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        boolean enableDeformEffect;
        boolean enableBeautifyEffect;
        boolean enableBodySlimmingEffect;
        boolean enableLookupEffect;
        boolean enableMakeupEffect;
        BeautifyVersion beautifyVersion;

        public Builder setEnableDeformEffect(boolean value) {
            this.enableDeformEffect = value;
            return this;
        }

        public Builder setEnableBeautifyEffect(boolean value) {
            this.enableBeautifyEffect = value;
            return this;
        }

        public Builder setEnableBodySlimmingEffect(boolean value) {
            this.enableBodySlimmingEffect = value;
            return this;
        }

        public Builder setEnableLookupEffect(boolean value) {
            this.enableLookupEffect = value;
            return this;
        }

        public Builder setEnableMakeupEffect(boolean value) {
            this.enableMakeupEffect = value;
            return this;
        }

        public Builder setBeautifyVersion(BeautifyVersion value) {
            this.beautifyVersion = value;
            return this;
        }

        public EffectControl build() {
            return new EffectControl(this);
        }
    }
}
