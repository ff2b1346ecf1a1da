/*
 * Effect folder settings copied from the Builder by build(); fields not set stay null, zero or
 * false.
 */
package com.kwai.video.westeros.models;

/**
 * Stand-in for the video effect engine's EffectResource (native engine, not served by any registry): an effect folder and its index files.
 */
public final class EffectResource {
    final String assetDir;
    final String indexFile;
    final String indexFile720;
    final int effectId;
    final boolean addWatermark;

    EffectResource(Builder b) {
        this.assetDir = b.assetDir;
        this.indexFile = b.indexFile;
        this.indexFile720 = b.indexFile720;
        this.effectId = b.effectId;
        this.addWatermark = b.addWatermark;
    }


    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        String assetDir;
        String indexFile;
        String indexFile720;
        int effectId;
        boolean addWatermark;

        public Builder setAssetDir(String value) {
            this.assetDir = value;
            return this;
        }

        public Builder setIndexFile(String value) {
            this.indexFile = value;
            return this;
        }

        public Builder setIndexFile720(String value) {
            this.indexFile720 = value;
            return this;
        }

        public Builder setEffectId(int value) {
            this.effectId = value;
            return this;
        }

        public Builder setAddWatermark(boolean value) {
            this.addWatermark = value;
            return this;
        }

        public EffectResource build() {
            return new EffectResource(this);
        }
    }
}
