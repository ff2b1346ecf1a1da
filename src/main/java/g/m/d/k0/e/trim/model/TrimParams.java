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

  public int frameCount;
  public PassThroughParams passThroughParams;
  public boolean isReversed;
  public String draftId;
}
