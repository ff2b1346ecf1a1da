package com.kwai.video.westeros.v2.faceless;

import com.kwai.video.westeros.models.EffectCommand;
import com.kwai.video.westeros.models.EffectControl;
import com.kwai.video.westeros.models.EffectDescription;
import com.kwai.video.westeros.models.EffectHint;
import com.kwai.video.westeros.models.EffectResource;
import com.kwai.video.westeros.models.EffectSlot;
import com.kwai.video.westeros.models.EffectType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the video effect engine's face effect controller (native engine, not served by any
 * registry). It keeps what it was told (the effect control, which effect kinds are on, the effect
 * in each slot, the last command and the frame size) and renders nothing, so no effect ever
 * reports a description or a hint. The engine's own GPU tests cannot run without the engine and
 * report failure.
 */
public class FaceMagicController {
    /** What a playing effect reports back. */
    public interface ElreRixListener {
        void onEffectPlayCompleted(EffectSlot slot, int effectId);

        void onLoadGroupEffect(EffectDescription description, EffectSlot slot, String resname);

        void onEffectDescriptionUpdated(EffectDescription description, EffectSlot slot);

        void onEffectHintUpdated(EffectHint hint);
    }

    EffectControl effectControl;
    final Set<EffectType> enabledTypes = EnumSet.noneOf(EffectType.class);
    final Map<EffectSlot, EffectResource> slots = new EnumMap<>(EffectSlot.class);
    EffectCommand lastCommand;
    String extraCommand;
    ElreRixListener listener;
    boolean magicAudioOn = true;
    int frameWidth;
    int frameHeight;

    public void updateEffectControl(EffectControl control) {
        effectControl = control;
    }

    public void setEffectEnable(EffectType type, boolean enabled) {
        if (enabled) {
            enabledTypes.add(type);
        } else {
            enabledTypes.remove(type);
        }
    }

    public void setElreRixListener(ElreRixListener listener) {
        this.listener = listener;
    }

    public void setEffectAtSlot(EffectResource resource, EffectSlot slot) {
        slots.put(slot, resource);
    }

    public void disableEffectAtSlot(EffectSlot slot) {
        slots.remove(slot);
    }

    public void sendEffectCommand(EffectCommand command) {
        lastCommand = command;
    }

    public void setExtraCommand(String command) {
        extraCommand = command;
    }

    public void resumeMagicAudio() {
        magicAudioOn = true;
    }

    public void closeMagicAudio() {
        magicAudioOn = false;
    }

    public void setInitialVideoFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    public static boolean nativeInitGPUVirtualFace(int deviceLevel) {
        return false;
    }

    public static boolean nativeRunGPUVirtualFace() {
        return false;
    }

    public static void nativeDestructGPUVirtualFace() {
    }

    public static void nativeInitGorgeousPerformTest(String beautyPath, String imagePath, String meshPath) {
    }

    public static boolean nativeRunGorgeousPerformTestGPU() {
        return false;
    }

    public static void nativeDeinitGorgeousPerformTest() {
    }
}
