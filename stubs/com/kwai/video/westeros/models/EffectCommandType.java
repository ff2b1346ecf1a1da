package com.kwai.video.westeros.models;

/**
 * Stand-in for the video effect engine's EffectCommandType (native engine, not served by any registry): a command sent to the effect engine.
 */
public enum EffectCommandType {
    kSetBright,
    kSetSoften,
    kSetDeformIntensity,
    kSwitchLookupEffect,
    kSetlookupIntensity,
    kClearLookupEffect,
    kAdjustEffectIntensity,
    kSetSwapFaceImagePath,
    kBeginEffectSlide,
    kUpdateEffectSlide,
    kEndEffectSlide,
    kRecordingStart,
    kRecordingResume,
    kRecordingPause,
    kRecordingReset,
    kPause,
    kResume,
    kReset
}
