/*
 * Empty input-info holder; its package-access constructor means the output classes in this package
 * create it.
 */
package com.kwai.kscnnrenderlib;

import java.io.Serializable;

public class YCNNModelInfo$KSInputInfo implements Serializable {

  YCNNModelInfo$KSInputInfo() {
  }
}
