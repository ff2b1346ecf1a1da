/*
 * Task detection output: an input-info object and an initially empty list of untyped detection
 * results.
 */
package com.kwai.kscnnrenderlib;

import java.io.Serializable;
import java.util.LinkedList;

public final class YCNNModelInfo$KSTaskDetectOut implements Serializable {

    /**
     * 输入检测的信息表
     */
    public YCNNModelInfo$KSInputInfo inputInfo;
    /**
     * 检测结果列表
     */
    public LinkedList<Object> detects;

    public YCNNModelInfo$KSTaskDetectOut() {
        this.inputInfo = new YCNNModelInfo$KSInputInfo();
        this.detects = new LinkedList<>();
    }
}
