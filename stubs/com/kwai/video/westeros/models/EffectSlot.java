package com.kwai.video.westeros.models;

/**
 * Stand-in for the video effect engine's EffectSlot (native engine, not served by any registry): the slot an effect plays in.
 */
public enum EffectSlot {
    kEffectSlotMain
}
