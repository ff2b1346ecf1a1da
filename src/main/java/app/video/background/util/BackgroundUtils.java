/*
 * Checks whether a background project departs from its defaults. isCustomized returns true as soon
 * as it finds a non-default setting, checking ratio, color and align first and then each transform
 * value.
 */
package app.video.background.util;

import app.video.background.model.BackgroundProject;
import app.video.background.resource.BackgroundResources;
import app.video.background.transform.BackgroundTransform;

import java.util.Objects;

public final class BackgroundUtils {

  // True when any background setting differs from its default.
  public static boolean isCustomized(BackgroundProject project) {
    if (project == null) {
      return false;
    }
    // ratio and align default to null, so any non-null value counts as customized.
    if (project.ratio != null) {
      return true;
    }
    if (!Objects.equals(project.color, BackgroundResources.defaultColor)) {
      return true;
    }
    if (project.align != null) {
      return true;
    }
    return hasTransform(project.transform);
  }

  /**
   * Values are compared exactly against 50, 50, 100 and 100; for example, a positionX of 50.0001
   * already counts as a change.
   */
  public static boolean hasTransform(BackgroundTransform transform) {
    if (transform.positionX != 50.0d) {
      return true;
    }
    if (transform.positionY != 50.0d) {
      return true;
    }
    if (transform.scaleX != 100.0d) {
      return true;
    }
    return transform.scaleY != 100.0d;
  }
}
