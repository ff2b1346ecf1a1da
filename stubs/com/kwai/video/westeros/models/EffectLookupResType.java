package com.kwai.video.westeros.models;

/**
 * Stand-in for the video effect engine's EffectLookupResType (native engine, not served by any registry): whether a lookup comes from an image or an effect folder.
 */
public enum EffectLookupResType {
    kImage,
    kEffect
}
