/*
 * Speed and remaining-time estimate returned by Uploader.d; remainingTime stays -1 when no
 * estimate is made.
 */
package app.upload.impl;

/**
 * 需要上传的文件的推测信息
 */
public class UploadStat {
    public double speed = 0;
    /**
     * 剩余时间
     */
    public int remainingTime = -1;

    public UploadStat() {
    }

    public UploadStat(double speed, int remainingTime) {
        this.speed = speed;
        this.remainingTime = remainingTime;
    }
}
