/*
 * Contract for the camera effect layer: a magic face in the main slot, beauty and deform
 * strengths, lookup filters with an interactive slide between filters, recording state forwarded
 * to the effect engine, and listeners for effect descriptions and hints. In the implementation
 * shown, descriptions delivered to the description listener drive needSwapFace, isResetWhenRecord
 * and hasEffectAudio.
 */
package camera.effect;

import com.dalrario.kwik.camerasdk.model.DeformItem;
import com.kwai.video.westeros.v2.faceless.FaceMagicController;

import app.core.camera.magic.effect.lookup.LookupInfo;

import java.util.List;

public interface EffectController {
    void adjustEffectIntensity(float intensity);

    FaceMagicController getElreRixController();

    boolean needSwapFace();

    boolean isResetWhenRecord();

    void setMagicFace(String resourceDir, int slot);

    void setSwapFaceImagePath(String path);

    void startRecording(boolean continued);

    void pauseRecording();

    /**
     * 取消录制
     */
    void cancelRecording(boolean isDeleteAllKs);

    void resumeMagicAudio();

    void closeMagicAudio();

    void stopSlide(boolean endWithNewEffect);

    void resetEffect();

    void setHintListener(EffectHintListener listener);

    boolean isReady();

    boolean hasEffectAudio();

    void setLookupIntensity(float intensity);

    void clearLookupEffect();

    void setDescriptionListener(EffectDescriptionListener listener);

    /**
     * A slide is a sequence: beginSlide once, updateSlide any number of times, then stopSlide,
     * which decides whether the slid-in lookup stays.
     */
    void beginSlide(LookupInfo info, float offset);

    void updateSlide(float offset);

    void updateBeautyAndDeform(int soften, int bright, List<DeformItem> items, boolean forceUpdate);

    void release();

    void setLookup(String path, int type, int dimension, float intensity);

    void pauseEffect();

    void resumeEffect();
}
