package com.kwai.video.westeros.models;

/**
 * Stand-in for the video effect engine's PickingMediaResType (native engine, not served by any registry): the kind of media picked for an effect.
 */
public enum PickingMediaResType {
    kPickingImage
}
