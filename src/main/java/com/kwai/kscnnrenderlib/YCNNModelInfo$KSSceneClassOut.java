/*
 * Scene classification output: an input-info object and an initially empty list of untyped Object
 * lists.
 */
package com.kwai.kscnnrenderlib;

import java.io.Serializable;
import java.util.ArrayList;

public class YCNNModelInfo$KSSceneClassOut implements Serializable {
  /**
   * 输入检测的信息表
   */
  public YCNNModelInfo$KSInputInfo inputInfo;
  public ArrayList<ArrayList<Object>> infos;

  public YCNNModelInfo$KSSceneClassOut() {
    this.inputInfo = new YCNNModelInfo$KSInputInfo();
    this.infos = new ArrayList<ArrayList<Object>>();
  }
}
