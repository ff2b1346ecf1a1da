package com.kwai.video.westeros.models;

/**
 * Stand-in for the video effect engine's EffectType (native engine, not served by any registry): the kinds of effect that can be switched on and off.
 */
public enum EffectType {
    kEffectTypeElreRix,
    kEffectTypeBeauty,
    kEffectTypeDeform,
    kEffectTypeLookup,
    kEffectTypeMakeup
}
