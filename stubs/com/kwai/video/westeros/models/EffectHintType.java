package com.kwai.video.westeros.models;

/**
 * Stand-in for the video effect engine's EffectHintType (native engine, not served by any registry): what a hint from a playing effect asks the screen to show or hide.
 */
public enum EffectHintType {
    kShowEffectCover,
    kStopShowEffectCover,
    kShowFaceNotDetected,
    kStopShowFaceNotDetected
}
