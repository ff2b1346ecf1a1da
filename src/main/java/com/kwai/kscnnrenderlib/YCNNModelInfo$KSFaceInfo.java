/*
 * One detected face: an id that defaults to -1, an initially empty list of 3D points, a float
 * bounding box, a confidence, and yaw, pitch and roll angles, all 0 by default.
 */
package com.kwai.kscnnrenderlib;

import java.io.Serializable;
import java.util.LinkedList;

public final class YCNNModelInfo$KSFaceInfo implements Serializable {

  /**
   * 该度量点id
   */
  public long index;
  /**
   * 人脸度量点坐标序列
   */
  public LinkedList<YCNNComm.KSPtInfo> pos;
  /**
   * 外接矩形
   */
  public float left;
  public float top;
  public float width;
  public float height;

  public float confidence;
  /**
   * 人脸摆放的姿态（欧拉角）
   */
  public float yaw;
  public float pitch;
  public float roll;

  public YCNNModelInfo$KSFaceInfo() {
    index = -1;
    pos = new LinkedList<>();
    left = 0;
    top = 0;
    width = 0;
    height = 0;
    confidence = 0;
    yaw = 0;
    pitch = 0;
    roll = 0;
  }
}
