/*
 * Wraps one native audio processor. The constructor allocates a native instance and keeps its
 * handle in mNativeInstance, each native method takes that handle as its first argument, and
 * finalize releases it. Allocation and release both run under lock, and the handle is zeroed after
 * deletion so the native delete runs at most once. The native methods cover the source and
 * destination PCM format, voice effect and voice changer options, denoise, buffered processing of
 * PCM byte arrays, and a karaoke voice-activity path.
 */
package com.kwai.ksaudioprocesslib;

public class AudioProcessor
{
    /**
     * Voice effect presets, starting with mode0 and ending with UserDefine; the matching native
     * setter takes an int.
     */
    public enum VoiceEffectOption {
        mode0, Chorus, Classic, Pop, Heavy,
        Reverb, KTV, BathRoom, Record, Studio,
        Stage, Concert, Light, SuperStar, Amazing, Amazing2, OldTimeRadio, UserDefine
    };

    /**
     * Voice changer options, starting with VcoNone; the matching native setter takes an int.
     */
    public enum VoiceChangerOption {
        VcoNone, VcoEcho, VcoThriller, VcoRobot,
        VcoLorie, VcoUncle, VcoDieFat, VcoBadBoy,
        VcoXiaoHuangRen, VcoHeavyMetal, VcoDenon,
        VcoHeavyMechinery, VcoPowerCurrent, VcoCute
    };

    /**
     * Public monitor that guards mNativeInstance, so outside code can synchronize on the same
     * object to order its calls with creation and release.
     */
    public final Object lock = new Object();

    /**
     * Native handle; 0 means no native instance exists.
     */
    private long mNativeInstance;

    public AudioProcessor()
    {
        VoiceEffectOption effectOpt = VoiceEffectOption.mode0;
        VoiceChangerOption voiceOpt = VoiceChangerOption.VcoNone;
        synchronized (lock)
        {
            mNativeInstance = newNativeAudioProcessor();
        }
    }

    /**
     * Checks the handle for 0 before deleting and then zeroes it, so a second pass through this
     * method does nothing, and super.finalize runs even if the delete throws.
     */
    @Override
    protected void finalize() throws Throwable
    {
        try {
            synchronized (lock)
            {
                if (mNativeInstance != 0) {
                    deleteNativeAudioProcessor(mNativeInstance);
                    mNativeInstance = 0;
                }
            }
        } finally {
            super.finalize();
        }
    }

    private native long newNativeAudioProcessor();
    private native void deleteNativeAudioProcessor(long instance);
    private native void setSrcAudioInfoNative(long instance,int channelNum,int sampleRate,int bitsPerSample);
    private native void setDstAudioInfoNative(long instance,int channelNum,int sampleRate,int bitsPerSample);
    private native void setVoiceEffectOptionNative(long instance,int effectOpt);
    private native void setVoiceChangerOptionNative(long instance,int voiceOpt);
    private native void setDenoiseEnableNative(long instance,boolean denoiseEnable);
    private native void setDenoiseLevelNative(long instance,int denoiseLevel);
    private native void clearBufferNative(long instance);
    /**
     * Takes a chunk of PCM bytes and an end-of-stream flag and returns a byte array;
     * flushBufferNative returns bytes without new input, and clearBufferNative returns nothing.
     */
    private native byte[] processNative(long instance,byte[] pcmData,boolean eof);
    private native byte[] flushBufferNative(long instance);

    /* 卡拉ok java/jni vad接口 */
    private native int nativeKaraokeVadProcessByteArray(
            long instance,
            byte[] in,
            byte[] out,
            short frames,
            boolean isVocalOff
    );

    /**
     * The karaoke near, far and VAD calls exist in byte-array and short-array forms, and each
     * passes the frame count as a short, which limits a single call to 32767 frames.
     */
    private native int nativeKaraokeProcessNearByteArray(long instance, byte[] data, short frames, boolean isVocalOff);
    private native int nativeKaraokeProcessFarByteArray(long instance, byte[] data, short frames);

    private native void nativeInitKaraokeVad(long instance, int outL, String s);
    private native void nativeUninitKaraokeVad(long instance);
    private native int nativeKaraokeVadProcess(long instance, short[] in, short[] out, short frames, boolean isVocalOff);
    private native int nativeKaraokeProcessNear(long instance, short[] data, short frames, boolean isVocalOff);
    private native int nativeKaraokeProcessFar(long instance, short[] data, short frames);
    /**
     * Takes a caller-supplied int array and its maximum length, and returns an int.
     */
    private native int nativeKaraokeGetResult(long instance, int[] result, int maxlen);
    private native int nativeKaraokeRowJump(long instance, int row, long elapsedRealtimeMillis);
}
