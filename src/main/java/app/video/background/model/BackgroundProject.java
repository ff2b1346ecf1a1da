/*
 * Gson-serializable background settings for a video: alignment, first-frame path, ratio, color and
 * a position/scale transform. clone() makes a deep copy of the four object fields, so changes to a
 * copy do not reach the original, while the immutable firstFramePath String is shared. Fields that
 * are null, which ratio and align are by default, stay null in the copy.
 */
package app.video.background.model;

import app.log.StackTraceLogger;
import app.video.background.resource.BackgroundResources;
import app.video.background.transform.BackgroundAlign;
import app.video.background.transform.BackgroundTransform;

import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundColorResource;
import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundRatioResource;

import com.google.gson.annotations.SerializedName;

public class BackgroundProject implements Cloneable {

  @SerializedName("align")
  public BackgroundAlign align;

  @SerializedName("firstFramePath")
  public String firstFramePath;

  @SerializedName("ratio")
  public VideoBackgroundRatioResource ratio;

  /**
   * Color starts as the shared defaultColor instance and transform as a fresh default;
   * BackgroundUtils.isCustomized treats these starting values as uncustomized.
   */
  @SerializedName("color")
  public VideoBackgroundColorResource color = BackgroundResources.defaultColor;

  @SerializedName("transform")
  public BackgroundTransform transform = new BackgroundTransform();

  @Override
  public BackgroundProject clone() {
    try {
      // super.clone copies every field shallowly, and the lines after it replace each object field
      // with its own clone. The class implements Cloneable, so the catch branch is not reached.
      BackgroundProject project = (BackgroundProject) super.clone();
      project.ratio = ratio != null ? ratio.clone() : null;
      project.color = color != null ? color.clone() : null;
      project.transform = transform != null ? transform.clone() : null;
      project.align = align != null ? align.clone() : null;
      return project;
    } catch (CloneNotSupportedException e) {
      StackTraceLogger.logStackTrace(e);
      return null;
    }
  }
}
