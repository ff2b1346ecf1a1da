/*
 * Face detection output: an input-info object and an initially empty list of face entries.
 */
package com.kwai.kscnnrenderlib;

import java.io.Serializable;
import java.util.LinkedList;

public final class YCNNModelInfo$KSFaceDetectOut implements Serializable {

  /**
   * 输入检测的信息表
   */
  public YCNNModelInfo$KSInputInfo inputInfo;
  /**
   * 检测到的人脸信息
   */
  public LinkedList<YCNNModelInfo$KSFaceInfo> faces;

  public YCNNModelInfo$KSFaceDetectOut() {
    this.inputInfo = new YCNNModelInfo$KSInputInfo();
    this.faces = new LinkedList<>();
  }
}
