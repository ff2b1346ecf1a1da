/*
 * One contour: an id that defaults to -1 and an initially empty list of 2D points.
 */
package com.kwai.kscnnrenderlib;

import java.io.Serializable;
import java.util.LinkedList;

public final class YCNNModelInfo$KSContourInfo implements Serializable {
  /**
   * 该度量点id
   */
  public long index;
  /**
   * 该轮廓点坐标序列
   */
  public LinkedList<YCNNComm.KSVec2f> pos;

  public YCNNModelInfo$KSContourInfo() {
    index = -1;
    pos = new LinkedList<>();
  }
}
