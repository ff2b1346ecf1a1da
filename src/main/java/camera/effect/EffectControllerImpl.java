/*
 * Turns high-level effect requests (magic face, beauty, deform, lookup filters, filter slides,
 * recording state) into EffectCommand messages for the face-effect controller supplied by the
 * plugin. Commands go through sendCommand, which does nothing when no controller is available.
 * setEffectEnabled toggles an effect type on the controller and copies the beauty, deform and
 * lookup states into volatile flags, so later calls skip redundant enables. Brightness is tied to
 * lookups: applying a new lookup path sends bright as 0 but keeps the requested value, which
 * refreshBright restores once no lookup is in use. Description and hint callbacks are re-posted
 * through ThreadUtils.post to the registered listeners, and release detaches everything.
 */
package camera.effect;

import android.content.Context;
import android.text.TextUtils;

import com.dalrario.kwik.camerasdk.model.DeformItem;
import com.kwai.video.westeros.Westeros;
import com.kwai.video.westeros.mmuplugin.MmuPlugin;
import com.kwai.video.westeros.models.BeautifyVersion;
import com.kwai.video.westeros.models.EffectCommand;
import com.kwai.video.westeros.models.EffectCommandType;
import com.kwai.video.westeros.models.EffectControl;
import com.kwai.video.westeros.models.EffectDescription;
import com.kwai.video.westeros.models.EffectHint;
import com.kwai.video.westeros.models.EffectLookupParam;
import com.kwai.video.westeros.models.EffectLookupResType;
import com.kwai.video.westeros.models.EffectResource;
import com.kwai.video.westeros.models.EffectSlot;
import com.kwai.video.westeros.models.EffectType;
import com.kwai.video.westeros.models.PickingMediaResType;
import com.kwai.video.westeros.v2.faceless.FaceMagicController;
import com.kwai.video.westeros.v2.faceless.FacelessPlugin;

import app.core.camera.magic.effect.lookup.LookupInfo;
import app.util2.ThreadUtils;
import app.util2.ObjectUtils;
import g.o.e.render.VideoSurfaceView;

import java.io.File;
import java.util.List;

public class EffectControllerImpl implements EffectController, FaceMagicController.ElreRixListener {
    /**
     * Only checked for null, in the constructor and by resetEffect, pauseEffect and resumeEffect;
     * release clears it so those three send nothing afterwards.
     */
    public Westeros westeros;
    /**
     * Source of the face-effect controller; while it is null, every controller call in this class
     * is skipped.
     */
    public FacelessPlugin facelessPlugin;
    public EffectDescriptionListener descriptionListener;
    public EffectHintListener hintListener;
    /**
     * Currently applied lookup. The shown code keeps it non-null by falling back to emptyLookup,
     * so reading lookup.path is safe.
     */
    public LookupInfo lookup = emptyLookup;
    /**
     * Last description delivered by the posted callback; needSwapFace, hasEffectAudio,
     * isResetWhenRecord and isCustomColorFilterDisabled read it and return false while it is null.
     */
    public EffectDescription effectDescription;
    public VideoSurfaceView settings;
    /**
     * Last requested bright intensity, stored even while brightEnabled forces 0 to be sent, so it
     * can be re-sent later.
     */
    public float brightness;
    /**
     * Lookup offered by beginSlide; stopSlide(true) adopts it and every stopSlide clears it.
     */
    public LookupInfo savedLookup;
    /**
     * Whether the stored brightness is really sent; when false, setBrightIntensity sends 0.
     */
    public boolean brightEnabled;
    /**
     * These three flags mirror the last state passed to setEffectEnabled for their type and are
     * read to avoid re-enabling an already enabled effect.
     */
    public volatile boolean beautyEnabled;
    public volatile boolean lookupEnabled;
    public volatile boolean deformEnabled;
    /**
     * Last path passed to setMagicFace, used to ignore repeat calls.
     */
    public String magicFacePath;
    /**
     * Sentinel meaning no lookup; its empty path makes isLookupUsed false unless the description
     * disables custom color filters.
     */
    public static final LookupInfo emptyLookup = new LookupInfo("", 0, 0, 0, 0);

    /**
     * Without both westeros and the plugin, no effect control is set up and the instance only
     * issues no-op calls.
     */
    public EffectControllerImpl(Context context, Westeros westeros, FacelessPlugin facelessPlugin, MmuPlugin mmuPlugin, VideoSurfaceView settings, BeautifyVersion beautifyVersion) {
        this.westeros = westeros;
        this.facelessPlugin = facelessPlugin;
        this.settings = settings;

        if (westeros != null && facelessPlugin != null) {
            initEffectControl(beautifyVersion);
        }
    }

    /**
     * Enables every capability in the EffectControl first, then switches on only the ElreRix
     * effect type and turns beauty, deform, lookup and makeup off until a later call first uses
     * them; registering this as listener is what routes description and hint callbacks here.
     */
    public final void initEffectControl(BeautifyVersion beautifyVersion) {
        if (getElreRixController() == null) {
            return;
        }

        EffectControl control = EffectControl.newBuilder()
                .setEnableDeformEffect(true)
                .setEnableBeautifyEffect(true)
                .setEnableBodySlimmingEffect(true)
                .setEnableLookupEffect(true)
                .setEnableMakeupEffect(true)
                .setBeautifyVersion(beautifyVersion)
                .build();

        getElreRixController().updateEffectControl(control);

        setEffectEnabled(EffectType.kEffectTypeElreRix, true);
        setEffectEnabled(EffectType.kEffectTypeBeauty, false);
        setEffectEnabled(EffectType.kEffectTypeDeform, false);
        setEffectEnabled(EffectType.kEffectTypeLookup, false);
        setEffectEnabled(EffectType.kEffectTypeMakeup, false);
        getElreRixController().setElreRixListener(this);
    }

    /**
     * Counts as a lookup being in use for brightness decisions, even with no lookup path set.
     */
    public boolean isCustomColorFilterDisabled() {
        EffectDescription description = this.effectDescription;
        return description != null && description.getDisableCustomColorFilter();
    }

    /**
     * Example: with lookup = emptyLookup and no description, this is false, so bright is allowed;
     * any non-empty path makes it true.
     */
    public final boolean isLookupUsed() {
        return !TextUtils.isEmpty(lookup.path) || isCustomColorFilterDisabled();
    }

    /**
     * Setting bright to 0 also overwrites the stored brightness, so a later refreshBright re-sends
     * 0 rather than the earlier value.
     */
    public final void resetBeauty() {
        setBrightIntensity(0.0f);
        setSoften(0.0f);
        setEffectEnabled(EffectType.kEffectTypeBeauty, false);
    }

    public final void disableMainEffect() {
        if (getElreRixController() != null) {
            getElreRixController().disableEffectAtSlot(EffectSlot.kEffectSlotMain);
        }
    }

    /**
     * Needs at least one of params.txt or params_720.txt in the directory; a missing one is passed
     * as an empty index path. The effect always goes to the main slot, and slot is used only as
     * the effect id. If neither file exists, nothing is sent.
     */
    public final void applyMagicFace(String magicFacPath, int slot) {
        if (getElreRixController() == null) {
            return;
        }

        File paramsFile = new File(magicFacPath, "params.txt");
        File params720File = new File(magicFacPath, "params_720.txt");

        if (paramsFile.exists() || params720File.exists()) {
            EffectResource effectResource = EffectResource
                    .newBuilder()
                    .setAssetDir(magicFacPath)
                    .setIndexFile(paramsFile.exists() ? paramsFile.getAbsolutePath() : "")
                    .setIndexFile720(params720File.exists() ? params720File.getAbsolutePath() : "")
                    .setEffectId(slot)
                    .setAddWatermark(false)
                    .build();

            getElreRixController().setEffectAtSlot(effectResource, EffectSlot.kEffectSlotMain);
        } else {
            String message = "params.txt = [" + paramsFile.getAbsolutePath()
                    + "] , params_720.txt = [" + params720File.getAbsolutePath() + "] don't exist.";
        }
    }

    /**
     * Recomputes brightEnabled from the current lookup state and re-sends the stored value.
     * Example: after a lookup is cleared with brightness 0.4, bright becomes enabled again and 0.4
     * is sent.
     */
    public final void refreshBright() {
        String message = "refreshBright, isUsedLookup: " + isLookupUsed();
        brightEnabled = !isLookupUsed();
        setBrightIntensity(brightness);
    }

    /**
     * Single gate for all commands: it silently drops them when there is no controller, for
     * example after release.
     */
    public final void sendCommand(EffectCommand command) {
        if (getElreRixController() != null) {
            getElreRixController().sendEffectCommand(command);
        }
    }

    /**
     * Once brightEnabled is true, this method never turns it off; when it is false, it turns on
     * only if no lookup is in use or forceUpdate is set. Example: with a lookup active and
     * forceUpdate false, bright is sent as 0 while bright2 is still stored.
     */
    public final void applyBeauty(float rectSoften, float bright2, boolean forceUpdate) {
        if (!beautyEnabled) {
            setEffectEnabled(EffectType.kEffectTypeBeauty, true);
        }

        setSoften(rectSoften);

        if (!brightEnabled) {
            boolean used = isLookupUsed();
            brightEnabled = !used || forceUpdate;
        }

        setBrightIntensity(bright2);
    }

    /**
     * Always stores the intensity, even when 0 is what gets sent.
     */
    public final void setBrightIntensity(float intensity) {
        brightness = intensity;
        float param = brightEnabled ? intensity : 0.0f;
        String message = "setBright intensity: " + param;
        sendCommand(EffectCommand.newBuilder().setCommandType(EffectCommandType.kSetBright).setBright(param).build());
    }

    /**
     * An empty list, as reported by ObjectUtils.isEmpty3, disables deform. Otherwise every item's
     * intensity is sent with its mode ordinal, and deform is disabled afterwards only if all
     * values were 0. Example: values [0, 0.3] keep it enabled, and [0, 0] disable it.
     */
    public final void applyDeform(List<DeformItem> items) {
        if (ObjectUtils.isEmpty3(items)) {
            setEffectEnabled(EffectType.kEffectTypeDeform, false);
        } else {
            if (!deformEnabled) {
                setEffectEnabled(EffectType.kEffectTypeDeform, true);
            }

            boolean value = true;
            for (DeformItem item : items) {
                setDeformIntensity(item.value, item.mode.ordinal());
                value &= item.value == 0;
            }

            if (value) {
                setEffectEnabled(EffectType.kEffectTypeDeform, false);
            }
        }
    }

    public final void setDeformIntensity(float intensity, Integer mode) {
        sendCommand(EffectCommand.newBuilder()
                .setCommandType(EffectCommandType.kSetDeformIntensity)
                .setDeformIndensity(intensity)
                .setDeformMode(mode)
                .build());
    }

    /**
     * When the controller is missing, the call returns before the flags are touched, so they keep
     * their old values. The ElreRix and makeup types are not mirrored in any field.
     */
    public void setEffectEnabled(EffectType effectType, boolean enabled) {
        String message = "setEffectEnable\uff0c EffectType = [" + effectType + "], enabled = [" + enabled + "]";
        if (getElreRixController() == null) {
            return;
        }

        getElreRixController().setEffectEnable(effectType, enabled);
        switch (effectType) {
            case kEffectTypeBeauty:
                beautyEnabled = enabled;
                break;
            case kEffectTypeDeform:
                deformEnabled = enabled;
                break;
            case kEffectTypeLookup:
                lookupEnabled = enabled;
                break;
        }
    }

    public final void setSoften(float soften) {
        sendCommand(EffectCommand.newBuilder().setCommandType(EffectCommandType.kSetSoften).setSoften(soften).build());
    }

    /**
     * Enables lookup on first use, then sends the switch. Bright is suppressed only when the new
     * path is non-empty and differs from the current one, so the comparison must happen before
     * lookup is replaced. Re-applying the same path, or an empty one, leaves bright as it was.
     */
    public void applyLookup(LookupInfo info) {
        if (!lookupEnabled) {
            setEffectEnabled(EffectType.kEffectTypeLookup, true);
        }
        sendCommand(EffectCommand.newBuilder().setCommandType(EffectCommandType.kSwitchLookupEffect).setLookupParam(buildLookupParam(info)).build());
        if (!TextUtils.isEmpty(info.path) && !TextUtils.equals(info.path, lookup.path)) {
            brightEnabled = false;
            setBrightIntensity(brightness);
        }
        lookup = info;
    }

    @Override
    public void setLookupIntensity(float intensity) {
        // Sent as is, without checking or enabling the lookup effect type.
        sendCommand(EffectCommand.newBuilder().setCommandType(EffectCommandType.kSetlookupIntensity).setLookupIntensity(intensity).build());
    }

    @Override
    public void resumeMagicAudio() {
        if (getElreRixController() != null) {
            getElreRixController().resumeMagicAudio();
        }
    }

    /**
     * With endWithNewEffect and a saved slide lookup, that lookup becomes current and lookup is
     * enabled. The current path is then checked on disk, the saved lookup is dropped and the end
     * command is sent. If the path names no existing file, clearLookupEffect runs last, which also
     * restores bright.
     */
    @Override
    public void stopSlide(boolean endWithNewEffect) {
        String message = "stopSlide = " + endWithNewEffect;

        if (endWithNewEffect && savedLookup != null) {
            lookup = savedLookup;
            setEffectEnabled(EffectType.kEffectTypeLookup, true);
        }

        boolean emptyLookup = lookup == null || lookup.path == null || (!new File(lookup.path).exists());
        savedLookup = null;

        EffectCommand.Builder builder = EffectCommand.newBuilder();
        builder.setCommandType(EffectCommandType.kEndEffectSlide);
        builder.setSlideEndWithNewEffect(endWithNewEffect);
        sendCommand(builder.build());

        if (emptyLookup) {
            clearLookupEffect();
        }
    }

    @Override
    public void closeMagicAudio() {
        if (getElreRixController() != null) {
            getElreRixController().closeMagicAudio();
        }
    }

    /**
     * Like pauseEffect and resumeEffect, this guards on westeros as well as on the controller
     * check in sendCommand.
     */
    @Override
    public void resetEffect() {
        if (westeros == null) {
            return;
        }
        sendCommand(EffectCommand.newBuilder().setCommandType(EffectCommandType.kReset).build());
    }

    /**
     * The order matters: lookup must be reset to the sentinel before refreshBright, so that bright
     * is re-enabled unless the description disables custom color filters.
     */
    @Override
    public void clearLookupEffect() {
        sendCommand(EffectCommand.newBuilder().setCommandType(EffectCommandType.kClearLookupEffect).build());
        setEffectEnabled(EffectType.kEffectTypeLookup, false);
        lookup = emptyLookup;
        refreshBright();
    }

    @Override
    public void pauseRecording() {
        sendCommand(EffectCommand.newBuilder().setCommandType(EffectCommandType.kRecordingPause).build());
    }

    /**
     * Null once release has cleared the plugin, or if no plugin was given.
     */
    @Override
    public FaceMagicController getElreRixController() {
        return facelessPlugin != null ? facelessPlugin.getElreRixController() : null;
    }

    @Override
    public void onEffectPlayCompleted(EffectSlot slot, int effectId) {
    }

    @Override
    public void onLoadGroupEffect(EffectDescription description, EffectSlot slot, String resname) {
    }

    /**
     * A repeat path is ignored even if slot differs, and two nulls count as equal. The path is
     * recorded before applying, so if applyMagicFace finds no params file, calling again with the
     * same path still does nothing. A null or empty path clears the main slot.
     */
    @Override
    public void setMagicFace(String magicFacePath, int slot) {
        String message = "setMagicFace, magicFace = [" + magicFacePath + "] , id = [" + slot + "]";

        if (TextUtils.equals(this.magicFacePath, magicFacePath)) {
            return;
        }

        this.magicFacePath = magicFacePath;
        if (!TextUtils.isEmpty(magicFacePath)) {
            applyMagicFace(magicFacePath, slot);
        } else {
            disableMainEffect();
        }
    }

    @Override
    public void adjustEffectIntensity(float intensity) {
        sendCommand(EffectCommand.newBuilder().setCommandType(EffectCommandType.kAdjustEffectIntensity).setEffectIntensity(intensity).build());
    }

    /**
     * Deform is applied first. soften and bright are percentages scaled to 0–1; example: 50 and 20
     * become 0.5 and 0.2. When both are 0, beauty is switched off entirely and bright is reset to
     * 0.
     */
    @Override
    public void updateBeautyAndDeform(int soften, int bright, List<DeformItem> deformItems, boolean forceUpdate) {
        applyDeform(deformItems);

        if (soften == 0 && bright == 0) {
            resetBeauty();
        } else {
            applyBeauty(soften / 100f, bright / 100f, forceUpdate);
        }
    }

    @Override
    public void setLookup(String path, int type, int dimension, float intensity) {
        applyLookup(new LookupInfo(path, type, dimension, intensity, 0));
    }

    @Override
    public void setDescriptionListener(EffectDescriptionListener listener) {
        this.descriptionListener = listener;
    }

    @Override
    public boolean isResetWhenRecord() {
        EffectDescription description = this.effectDescription;
        return description != null && description.getResetWhenRecord();
    }

    @Override
    public void resumeEffect() {
        if (westeros == null) {
            return;
        }
        sendCommand(EffectCommand.newBuilder().setCommandType(EffectCommandType.kResume).build());
    }

    /**
     * The listener is checked both before posting and inside the posted task because release may
     * clear it in between. The description is cached only when the task runs with a listener still
     * set, so without a listener the description-based getters stay false.
     */
    @Override
    public void onEffectDescriptionUpdated(EffectDescription effectDescription, EffectSlot slot) {
        String message = "onEffectDescriptionUpdated, EffectDescription : \n" + (effectDescription != null ? effectDescription.toString() : "null");
        if (descriptionListener != null) {
            ThreadUtils.post(() -> {
                if (descriptionListener != null) {
                    this.effectDescription = effectDescription;
                    descriptionListener.onEffectDescriptionUpdated(effectDescription, slot);
                }
            });
        }
    }

    /**
     * Same double check as for descriptions, but no hint state is kept.
     */
    @Override
    public void onEffectHintUpdated(EffectHint effectHint) {
        String message = "onEffectHintUpdated, EffectHint : \n" + (effectHint != null ? effectHint.toString() : "null");
        if (hintListener != null) {
            ThreadUtils.post(() -> {
                if (hintListener != null) {
                    hintListener.onEffectHintUpdated(effectHint);
                }
            });
        }
    }

    @Override
    public boolean needSwapFace() {
        EffectDescription description = this.effectDescription;
        return description != null && description.getNeedSwapFace();
    }

    @Override
    public void setSwapFaceImagePath(String path) {
        String message = "setSwapFaceImagePath = [" + path + "]";
        sendCommand(EffectCommand.newBuilder()
                .setCommandType(EffectCommandType.kSetSwapFaceImagePath)
                .setPickingMediaType(PickingMediaResType.kPickingImage)
                .setPickingMediaPath(path)
                .build());
    }

    @Override
    public void cancelRecording(boolean isDeleteAllKs) {
        String message = "onCancelRecording " + isDeleteAllKs;
        sendCommand(EffectCommand.newBuilder()
                .setCommandType(EffectCommandType.kRecordingReset)
                .setAllDeletedWhenResetRecording(isDeleteAllKs)
                .build());
    }

    /**
     * The listener must be detached before facelessPlugin is nulled, because getElreRixController
     * needs the plugin. Afterwards every command method does nothing; lookup, brightness and the
     * enabled flags are left untouched.
     */
    @Override
    public void release() {
        if (getElreRixController() != null) {
            getElreRixController().setElreRixListener(null);
        }

        westeros = null;
        descriptionListener = null;
        hintListener = null;
        facelessPlugin = null;
        effectDescription = null;
        magicFacePath = null;
    }

    @Override
    public void startRecording(boolean isResume) {
        String message = "onStartRecording " + isResume;

        EffectCommandType commandType = isResume ? EffectCommandType.kRecordingResume : EffectCommandType.kRecordingStart;
        sendCommand(EffectCommand.newBuilder().setCommandType(commandType).build());
    }

    @Override
    public void setHintListener(EffectHintListener listener) {
        this.hintListener = listener;
    }

    @Override
    public void pauseEffect() {
        if (westeros == null) {
            return;
        }
        sendCommand(EffectCommand.newBuilder().setCommandType(EffectCommandType.kPause).build());
    }

    /**
     * The lookup is enabled and savedLookup is stored even when the slide lookup is null or its
     * path does not exist; in that case the begin command carries only the left and right edges
     * and no lookup param.
     */
    @Override
    public void beginSlide(LookupInfo slideLookup, float initOffset) {
        boolean emptyLookup = slideLookup == null || slideLookup.path == null || (!new File(slideLookup.path).exists());
        savedLookup = slideLookup;
        setEffectEnabled(EffectType.kEffectTypeLookup, true);

        EffectCommand.Builder builder = EffectCommand.newBuilder();
        builder.setCommandType(EffectCommandType.kBeginEffectSlide);
        builder.setSlideNewEffectDisplayLeft(computeSlidePosition(initOffset, true));
        builder.setSlideNewEffectDisplayRight(computeSlidePosition(initOffset, false));

        if (!emptyLookup) {
            builder.setLookupParam(buildLookupParam(slideLookup));
        }

        sendCommand(builder.build());
    }

    /**
     * Always true; readiness is not tracked.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean hasEffectAudio() {
        EffectDescription description = this.effectDescription;
        return description != null && description.getEffectHasAudio();
    }

    public final EffectLookupParam.Builder buildLookupParam(LookupInfo lookupParams) {
        EffectLookupParam.Builder builder;
        // kind 0 is an image lookup, anything else an effect resource directory
        if (lookupParams.kind == 0) {
            builder = EffectLookupParam.newBuilder()
                    .setResType(EffectLookupResType.kImage)
                    .setType(lookupParams.type)
                    .setPath(lookupParams.path)
                    .setDimension(lookupParams.dimension)
                    .setIntensity(lookupParams.intensity);
        } else {
            // For effect-resource lookups only the directory, its params.txt index and the
            // intensity are sent; type and dimension are dropped.
            EffectResource.Builder effectResBuilder = EffectResource
                    .newBuilder()
                    .setAssetDir(lookupParams.path)
                    .setIndexFile(lookupParams.path + "/params.txt");
            builder = EffectLookupParam.newBuilder()
                    .setResType(EffectLookupResType.kEffect)
                    .setEffectRes(effectResBuilder)
                    .setIntensity(lookupParams.intensity);
        }
        return builder;
    }

    /**
     * Maps the slide offset to the new effect's visible span: true gives the left edge, false the
     * right. Examples: 0.3 gives [0, 0.3]; -0.3 gives [0.7, 1]; 0 falls into the non-positive case
     * and gives [1, 1].
     */
    public final float computeSlidePosition(float slideOffset, boolean isNominal) {
        boolean positive = slideOffset > 0;
        if (isNominal) {
            return (positive) ? 0.0f : (1.0f + slideOffset);
        } else {
            return (positive) ? slideOffset : 1.0f;
        }
    }

    @Override
    public void updateSlide(float newOffset) {
        String message = "updateSlide = " + newOffset;
        EffectCommand.Builder builder = EffectCommand.newBuilder();
        builder.setCommandType(EffectCommandType.kUpdateEffectSlide);
        builder.setSlideNewEffectDisplayLeft(computeSlidePosition(newOffset, true));
        builder.setSlideNewEffectDisplayRight(computeSlidePosition(newOffset, false));
        sendCommand(builder.build());
    }
}
