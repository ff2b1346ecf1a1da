/*
 * Face landmark detection settings, with defaults of 4 faces, minimum size 50, interval 5 and mode
 * 4.
 */
package com.kwai.kscnnrenderlib;

import java.io.Serializable;

public class YCNNModelInfo$KSLandmarksParam implements Serializable {
  /**
   * 最大检测人脸个数
   */
  public int maxFaceNum;
  /**
   * 最小检测人脸尺寸
   */
  public int minFaceSize;
  /**
   * 人脸检测间隔
   */
  public int detectIntervals;
  // 人脸检测模式
  public int detectMode;
  public YCNNModelInfo$KSLandmarksParam() {
    maxFaceNum=4;
    minFaceSize=50;
    detectIntervals=5;
    detectMode=4;
  }
};
