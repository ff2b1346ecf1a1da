/*
 * Position and scale of the video within its background, with defaults of 50 for both positions
 * and 100 for both scales; BackgroundUtils.hasTransform treats any other value as a change. The
 * shallow clone copies everything, since every field is a primitive.
 */
package app.video.background.transform;

import app.log.StackTraceLogger;

import com.google.gson.annotations.SerializedName;

public class BackgroundTransform implements Cloneable {

  @SerializedName("positionX")
  public double positionX = 50.0d;

  @SerializedName("positionY")
  public double positionY = 50.0d;

  @SerializedName("scaleX")
  public double scaleX = 100.0d;

  @SerializedName("scaleY")
  public double scaleY = 100.0d;

  @Override
  public BackgroundTransform clone() {
    try {
      return (BackgroundTransform) super.clone();
    } catch (CloneNotSupportedException e) {
      StackTraceLogger.logStackTrace(e);
      return null;
    }
  }
}
