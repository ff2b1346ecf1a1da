/*
 * Input for one model run: image data and size, rotation and flip of the input, a frame time, a
 * single-image flag, a parameter string, face objects, and flags for normalized output.
 */
package com.kwai.kscnnrenderlib;

import java.io.Serializable;
import java.util.LinkedList;

public class YCNNModelInfo$YCNNModelIn implements Serializable {

    /**
     * 颜色编码类型
     */
    public int colorType;
    /**
     * 输入图片旋转角度
     */
    public int rotate;
    /**
     * 输入图片是否左右翻转
     */
    public int flipHor;

    public long frame_time;
    /**
     * Null until the caller sets it; the constructor leaves it unassigned.
     */
    public byte[] data_0;
    public boolean single_image;
    public String param_info;
    public int width;
    public int height;
    public LinkedList<Object> faces;
    /**
     * 归一化返回输出标识字段
     */
    public int normOut;
    public int normRotate;
    public int normFlipHor;
    public int normFlipVer;

    public YCNNModelInfo$YCNNModelIn() {
        // colorType defaults to 3, param_info to an empty string, and faces to an empty list,
        // while the remaining numeric fields and single_image start at 0 or false.
        this.colorType = 3;
        this.rotate = 0;
        this.flipHor = 0;
        this.frame_time = 0;
        this.single_image = false;
        this.width = 0;
        this.height = 0;
        this.faces = new LinkedList<>();
        this.normOut = 0;
        this.normRotate = 0;
        this.normFlipHor = 0;
        this.normFlipVer = 0;
        this.param_info = "";
    }
}
