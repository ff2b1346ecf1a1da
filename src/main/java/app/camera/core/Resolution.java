/*
 * Holds a width and height pair and builds it from the size lists of both camera APIs. Equality
 * and hashing use both fields.
 */
package app.camera.core;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.util.Size;

import java.util.LinkedList;
import java.util.List;

/**
 * 分辨率类，记录某个分辨率的长和宽
 */
public class Resolution {
  /**
   * Shared zero size; its fields are public and mutable, so a change to it is seen by every user.
   */
  public static final Resolution ZERO = new Resolution(0, 0);

  public int width;
  public int height;

  public Resolution(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Two nulls count as the same size; a null against a value does not.
   */
  public static boolean isSameSize(Resolution r1, Resolution r2) {
    if (r1 == null && r2 == null) {
      return true;
    }

    if (r1 == null || r2 == null) {
      return false;
    }

    return r1.getWidth() == r2.getWidth() && r1.getHeight() == r2.getHeight();
  }

  /**
   * Null input gives an empty list, never null.
   */
  public static List<Resolution> fromCameraList(List<Camera.Size> sizeList) {
    List<Resolution> list = new LinkedList<>();

    if (sizeList != null) {
      for (Camera.Size size : sizeList) {
        list.add(new Resolution(size.width, size.height));
      }
    }

    return list;
  }

  /**
   * Null input gives an empty array, as it does in fromSizes.
   */
  public static Resolution[] fromCameraSizes(List<Camera.Size> sizes) {
    if (sizes == null) {
      return new Resolution[0];
    }

    Resolution[] cameraResolutions = new Resolution[sizes.size()];
    for (int i = 0; i < sizes.size(); i++) {
      cameraResolutions[i] = new Resolution(sizes.get(i).width, sizes.get(i).height);
    }

    return cameraResolutions;
  }

  @TargetApi(21)
  public static Resolution[] fromSizes(Size[] sizes) {
    if (sizes == null) {
      return new Resolution[0];
    }

    Resolution[] cameraResolutions = new Resolution[sizes.length];
    for (int i = 0; i < sizes.length; i++) {
      cameraResolutions[i] = new Resolution(sizes[i].getWidth(), sizes[i].getHeight());
    }

    return cameraResolutions;
  }
  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  @Override
  public boolean equals(Object object) {
    // Also rejects null, since null is not an instance of any class.
    if (!(object instanceof Resolution)) {
      return false;
    }

    final Resolution other = (Resolution) object;
    return this.width == other.width && this.height == other.height;
  }

  @Override
  public int hashCode() {
    // Example: 1920x1080 hashes to 1920 * 32713 + 1080 = 62810040. The hash uses the same two
    // fields as equals, so it stays consistent with it.
    return width * 32713 + height;
  }

  @Override
  public String toString() {
    // Formats as width*height, for example 1920*1080.
    return getWidth() + "*" + getHeight();
  }
}
