package app.video.background.transform;

import app.log.StackTraceLogger;

import g.i.e.t.c_2;

/**
 * The defaults 50 and 100 are repeated as literals in BackgroundUtils.hasTransform. Change both
 * places together.
 */
public class BackgroundTransform implements Cloneable {

  @c_2("positionX")
  public double positionX = 50.0d;

  @c_2("positionY")
  public double positionY = 50.0d;

  @c_2("scaleX")
  public double scaleX = 100.0d;

  @c_2("scaleY")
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
