/*
 * Colour lookup settings copied from the Builder by build(); setEffectRes builds its resource
 * builder at once, so later changes to that builder are missed.
 */
package com.kwai.video.westeros.models;

/**
 * Stand-in for the video effect engine's EffectLookupParam (native engine, not served by any registry): a colour lookup, from an image or an effect folder.
 */
public final class EffectLookupParam {
    final EffectLookupResType resType;
    final int type;
    final String path;
    final int dimension;
    final float intensity;
    final EffectResource effectRes;

    EffectLookupParam(Builder b) {
        this.resType = b.resType;
        this.type = b.type;
        this.path = b.path;
        this.dimension = b.dimension;
        this.intensity = b.intensity;
        this.effectRes = b.effectRes;
    }


    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        EffectLookupResType resType;
        int type;
        String path;
        int dimension;
        float intensity;
        EffectResource effectRes;

        public Builder setResType(EffectLookupResType value) {
            this.resType = value;
            return this;
        }

        public Builder setType(int value) {
            this.type = value;
            return this;
        }

        public Builder setPath(String value) {
            this.path = value;
            return this;
        }

        public Builder setDimension(int value) {
            this.dimension = value;
            return this;
        }

        public Builder setIntensity(float value) {
            this.intensity = value;
            return this;
        }

        public Builder setEffectRes(EffectResource.Builder value) {
            this.effectRes = value.build();
            return this;
        }

        public EffectLookupParam build() {
            return new EffectLookupParam(this);
        }
    }
}
