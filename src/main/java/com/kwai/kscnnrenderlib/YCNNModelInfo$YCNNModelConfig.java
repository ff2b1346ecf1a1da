/*
 * Holds a list of model path strings, empty at construction; unlike the other model-info types it
 * is not Serializable.
 */
package com.kwai.kscnnrenderlib;

import java.util.LinkedList;

public class YCNNModelInfo$YCNNModelConfig {
  /* 模型信息 */

  /**
   * 模型列表
   */
  public LinkedList<String> modelPaths;

  public YCNNModelInfo$YCNNModelConfig() {
    this.modelPaths = new LinkedList();
  }
}
