package g.m.d.k0.e.trim.model;

import com.dalrario.kwik.model.VideoClipResult;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

/**
 * Input for the trim screen. Durations are in milliseconds.
 */
public final class TrimParams {

  @androidx.annotation.NonNull public EditorSdk2.VideoEditorProject project;

  /**
   * Final so the trim listeners can update the same instance in place.
   */
  public final VideoClipResult clipResult = new VideoClipResult();
  public boolean isMuted;

  @androidx.annotation.NonNull public String sourcePath;

  public int videoWidth;

  public int videoHeight;

  public int rotation;

  public long durationMs;

  /**
   * The longest clip the page allows, and the step of the trim handles.
   */
  public int maxClipDuration;

  public int stepDuration;

  public int frameCount;
  public PassThroughParams passThroughParams;
  public boolean isReversed;
  public String draftId;

  /**
   * Set: the clip goes back to the page that opened this one. Clear: the editor opens on the clip.
   */
  public boolean returnClip;

  /**
   * With returnClip, the chosen range is first written to a file of its own (clipFilePath).
   */
  public boolean needsExport;

  /**
   * A file made for this page only, deleted when the page is left.
   */
  public String tempFilePath;
}
