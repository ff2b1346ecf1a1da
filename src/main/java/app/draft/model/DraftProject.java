/*
 * Holds the serializable state of one draft edit. That includes the EditorSdk2 project, source
 * images and frame duration, crop rectangle, original and cropped sizes, filter, stickers, upload
 * parameters and audio settings. The SerializedName keys fix the JSON names, which can differ from
 * the field names: editorSdkProject is stored as "videoEditorProject". Cloning is shallow, and the
 * Stateful methods hand off to StateHelper.
 */
package app.draft.model;

import android.graphics.RectF;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.filter.model.Filter;
import com.dalrario.kwik.model.AudioFilterInfo;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.VideoClipResult;
import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.log.StackTraceLogger;
import app.util.state.StateHelper;
import app.util.state.Stateful;
import sticker.model.Sticker;

import java.util.List;

public final class DraftProject implements Cloneable, Stateful {
  // 唯一标志，对应资源的draftId
  @SerializedName("draftId")
  public String draftId;

  // 对应的草稿项目工程
  @SerializedName("videoEditorProject")
  public EditorSdk2.VideoEditorProject editorSdkProject;

  // 视频原始剪辑时间
  @SerializedName("videoClipResult")
  public VideoClipResult clipResult;

  // 草稿项目对应Sticker资源所在的目录
  @SerializedName("stickerDirName")
  public String stickerDirName = String.valueOf(System.currentTimeMillis());

  /**
   * Defaults to -1 until it is assigned.
   */
  @SerializedName("position")
  public int position = -1;

  // 源媒体列表
  @SerializedName("imagePaths")
  public String[] imagePaths;

  // 源帧时长
  @SerializedName("frameDuration")
  public float frameDuration;

  // 编辑时的背景音乐
  @SerializedName("editMusicInfo")
  public MusicInfo editMusicInfo;

  // 缩放裁剪信息
  @SerializedName("videoCropInfo")
  public RectF videoCropInfo;

  // 原始素材宽度
  @SerializedName("originProjectWidth")
  public int originProjectWidth;

  // 原始素材高度
  @SerializedName("originProjectHeight")
  public int originProjectHeight;

  // 裁剪之后的素材宽度
  @SerializedName("croppedProjectWidth")
  public int croppedProjectWidth;

  // 裁剪之后的素材高度
  @SerializedName("croppedProjectHeight")
  public int croppedProjectHeight;

  // 滤镜信息
  @SerializedName("filter")
  public Filter filter;

  // 是否启用增强滤镜
  @SerializedName("enableEnhanceFilter")
  public boolean enableEnhanceFilter;

  // 水印等贴纸信息
  @SerializedName("stickers")
  public List<Sticker<?>> stickers;

  // 作品上传信息
  @SerializedName("passThroughParams")
  public PassThroughParams passThroughParams;

  // 是否启用视频轨道
  @SerializedName("videoTrackEnable")
  public boolean videoTrackEnable;

  /**
   * Kept as a raw string with no parsing in this class.
   */
  @SerializedName("photoMeta")
  public String photoMeta;

  // 编辑声音
  @SerializedName("volumeInfo")
  public VolumeInfo volumeInfo;

  // 音频滤镜
  @SerializedName("audioFilterInfo")
  public AudioFilterInfo audioFilterInfo;

  /**
   * super.clone copies field references only, so the clone shares its editor project, arrays,
   * lists and other objects with the original.
   */
  @Override
  public DraftProject clone() {
    try {
      return (DraftProject) super.clone();
    } catch (CloneNotSupportedException e) {
      StackTraceLogger.logStackTrace(e);
      return null;
    }
  }

  /**
   * Reports whatever StateHelper.canProceed returns for this instance.
   */
  @Override
  public boolean isActive() {
    return StateHelper.canProceed(this);
  }

  /**
   * Hands the reset to StateHelper for this instance.
   */
  @Override
  public void release() {
    StateHelper.reset(this);
  }
}
