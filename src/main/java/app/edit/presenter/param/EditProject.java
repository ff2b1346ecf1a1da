/*
 * Holds an edit session's project state as public fields, each mapped by @SerializedName to a JSON
 * key for Gson. It includes the editor SDK project whose computed duration the sticker presenters
 * use for sticker end times. clone gives a shallow copy, and release and isActive pass the object
 * to StateHelper.
 */
package app.edit.presenter.param;

import android.graphics.RectF;

import app.video.background.model.BackgroundProject;
import app.log.StackTraceLogger;
import sticker.model.Sticker;
import app.translate.audio.AudioTranslation;
import app.util.state.StateHelper;
import app.util.state.Stateful;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.filter.model.Filter;
import com.dalrario.kwik.model.AudioFilterInfo;
import com.dalrario.kwik.model.AudioRecordInfo;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.VideoClipResult;
import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.model.VoteInfo;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.moveeffect.presenter.model.MoveEditInfo;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.ArrayList;
import java.util.List;

public final class EditProject implements Cloneable, Stateful {
    @SerializedName("videoPaths")
    public String[] videoPaths;

    @SerializedName("videoEditorProject")
    public EditorSdk2.VideoEditorProject editorSdkProject;

    @SerializedName("imagePaths")
    public String[] imagePaths;

    @SerializedName("photoMeta")
    public String photoMeta;

    @SerializedName("draftId")
    public String draftId;

    @SerializedName("originProjectWidth")
    public int originProjectWidth;

    @SerializedName("originProjectHeight")
    public int originProjectHeight;

    @SerializedName("croppedProjectWidth")
    public int croppedProjectWidth;

    @SerializedName("croppedProjectHeight")
    public int croppedProjectHeight;

    @SerializedName("videoCropInfo")
    public RectF videoCropInfo;

    /**
     * The Java name differs from the JSON key "recordInfo", and audioRecordInfos below is a
     * separate list of the same element type.
     */
    @SerializedName("recordInfo")
    public List<AudioRecordInfo> recordInfos;

    @SerializedName("moveEditInfo")
    public MoveEditInfo moveEditInfo;

    @SerializedName("audioRecordInfos")
    public List<AudioRecordInfo> audioRecordInfos;

    @SerializedName("frameDuration")
    public float frameDuration;

    @SerializedName("enableAudioFilter")
    public boolean enableAudioFilter;

    @SerializedName("videoTrackEnable")
    public boolean videoTrackEnable;

    @SerializedName("enableEnhanceFilter")
    public boolean enableEnhanceFilter;

    @SerializedName("audioFilterInfo")
    public AudioFilterInfo audioFilterInfo;

    @SerializedName("passThroughParams")
    public PassThroughParams passThroughParams;

    /**
     * Stickers of every element type share this one list, declared as Sticker<?>.
     */
    @SerializedName("stickers")
    public List<Sticker<?>> stickers;

    /**
     * Defaults to the construction time in millis as a string; Gson builds through the default
     * constructor, so a value present in the JSON replaces it.
     */
    @SerializedName("stickerDirName")
    public String stickerDirName = String.valueOf(System.currentTimeMillis());

    @SerializedName("videoClipResult")
    public VideoClipResult clipResult;

    @SerializedName("volumeInfo")
    public VolumeInfo volumeInfo;

    @SerializedName("voteInfo")
    public VoteInfo voteInfo;

    @SerializedName("filter")
    public Filter filter;

    @SerializedName("backgroundProject")
    public BackgroundProject backgroundProject;

    @SerializedName("editMusicInfo")
    public MusicInfo editMusicInfo;

    // 录制时的音乐
    @SerializedName("recordMusicInfo")
    public MusicInfo recordMusicInfo;

    @SerializedName("recordMusicAsRaw")
    public boolean recordMusicAsRaw;

    // 字幕翻译语音
    @SerializedName("subtitleTranslateInfos")
    public List<AudioTranslation> subtitleTranslateInfos = new ArrayList<>();

    // 原声音量
    @SerializedName("originalVolume")
    public float originalVolume = 1.0f;

    // 保留原声
    @SerializedName("keepOriginalSound")
    public boolean keepOriginalSound = true;

    @Override
    public EditProject clone() {
        try {
            // Object.clone copies field by field, so arrays, lists and nested objects such as
            // editorSdkProject and stickers are shared with the original, and changing one list
            // changes both.
            return (EditProject) super.clone();
        } catch (CloneNotSupportedException e) {
            StackTraceLogger.logStackTrace(e);
            // Because the class implements Cloneable, Object.clone does not throw here, so callers
            // get null only in that unreachable case.
            return null;
        }
    }

    @Override
    public void release() {
        // Both state methods delegate to StateHelper with this object; what reset clears and what
        // canProceed checks are decided there.
        StateHelper.reset(this);
    }

    @Override
    public boolean isActive() {
        return StateHelper.canProceed(this);
    }
}
