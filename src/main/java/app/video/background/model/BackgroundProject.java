package app.video.background.model;

import app.log.StackTraceLogger;
import app.video.background.resource.BackgroundResources;
import app.video.background.transform.BackgroundAlign;
import app.video.background.transform.BackgroundTransform;

import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundColorResource;
import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundRatioResource;

import g.i.e.t.c_2;

public class BackgroundProject implements Cloneable {

  @c_2("align")
  public BackgroundAlign align;

  @c_2("firstFramePath")
  public String firstFramePath;

  @c_2("ratio")
  public VideoBackgroundRatioResource ratio;

  @c_2("color")
  public VideoBackgroundColorResource color = BackgroundResources.defaultColor;

  @c_2("transform")
  public BackgroundTransform transform = new BackgroundTransform();

  @Override
  public BackgroundProject clone() {
    try {
      // super.clone() copies references only. Each mutable member is then replaced by its own
      // clone, so editing the copy never reaches the original; members that were null stay null.
      BackgroundProject project = (BackgroundProject) super.clone();
      project.ratio = ratio != null ? ratio.clone() : null;
      project.color = color != null ? color.clone() : null;
      project.transform = transform != null ? transform.clone() : null;
      project.align = align != null ? align.clone() : null;
      return project;
    } catch (CloneNotSupportedException e) {
      // This class implements Cloneable, so this path returns null only if super.clone() throws
      // anyway.
      StackTraceLogger.logStackTrace(e);
      return null;
    }
  }
}
