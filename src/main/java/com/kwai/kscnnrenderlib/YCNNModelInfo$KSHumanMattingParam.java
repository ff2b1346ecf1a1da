/*
 * Settings for human matting and contour output. The constructor has package access, so only
 * classes in this package can create one with these defaults.
 */
package com.kwai.kscnnrenderlib;

import java.io.Serializable;

public class YCNNModelInfo$KSHumanMattingParam implements Serializable {
  /**
   * 显示选项
   */
  public int showOptions;
  /**
   * 轮廓数据点密度
   */
  public float borderSrcPos;
  /**
   * 目标轮廓数据点密度
   */
  public float borderDstPos;

  /**
   * 人像模式选项
   */
  public int portraitMode;
  /**
   * 人像特效强度
   */
  public float strength;
  /**
   * 目标轮廓扩边
   */
  public float extend;
  /**
   * 多少帧获取一次信息
   */
  public int intervalFrames;
  public int useFace;
  /**
   * 是否获取抠像结果
   */
  public int getMatting;
  /**
   * 是否返回轮廓数据
   */
  public int getContour;
  /**
   * 轮廓阈值
   */
  public float contourThresh;
  /**
   * 连通域最小尺寸
   */
  public float contourMinSize;
  /**
   * 轮廓扩边比例
   */
  public float contourExpand;

  /**
   * 是否输出透明通道mask图
   */
  public int outAlphaMultiply;
  /**
   * 是否根据人体切图后返回
   */
  public int outCutValid;
  /**
   * 是否返回有效框范围
   */
  public int outGetValidRange;
  /**
   * 返回矩形框扩边
   */
  public float outExtend;

  YCNNModelInfo$KSHumanMattingParam() {
    // Bits 0 and 1 set, which is the value 3.
    showOptions = 0b0011;
    borderSrcPos = 18.0f;
    borderDstPos = 45.0f;
    portraitMode = 0;
    strength = 0.f;
    extend = 0.f;
    // Defaults to -1.
    intervalFrames = -1;
    useFace = 0;
    // These int fields act as switches and all start at 0.
    getMatting = 0;
    getContour = 0;
    contourThresh = 0.2f;
    contourMinSize = 0.1f;
    contourExpand = 0.03f;
    outAlphaMultiply = 0;
    outCutValid = 0;
    outGetValidRange = 0;
    outExtend = 0.f;
  }
}
