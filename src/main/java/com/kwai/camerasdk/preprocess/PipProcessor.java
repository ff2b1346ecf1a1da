/*
 * Picture-in-picture processor whose native object comes from createNativeResource. onVideoFrame
 * forwards each frame to that object, and setWindowRect places the inset window.
 */
package com.kwai.camerasdk.preprocess;

import android.graphics.RectF;

import androidx.annotation.Keep;

import com.kwai.camerasdk.video.VideoFrame;

import g.o.e.preprocess.PreProcessor;

/**
 * 画中画预处理
 */
@Keep
public class PipProcessor extends PreProcessor {
    public static final String TAG = "PipProcessor";

    public void onVideoFrame(VideoFrame videoFrame) {
        nativeOnVideoFrame(nativeProcessor, videoFrame);
    }

    @Override
    public long createNativeResource() {
        return nativeCreatePipProcessor();
    }

    @Override
    public void releaseNativeResource() {
        nativeReleasePipProcessor(nativeProcessor);
    }

    private native long nativeCreatePipProcessor();

    private native void nativeReleasePipProcessor(long nativeProcessor);

    private native void nativeSetWindowRect(long nativeProcessor, float x, float y, float width, float height);

    private native void nativeOnVideoFrame(long nativeProcessor, VideoFrame videoFrame);

    public void setWindowRect(RectF windowRect) {
        // Converts the RectF from edges to origin plus size. For example, left 10, top 20, right
        // 110, bottom 70 is sent as x 10, y 20, width 100, height 50.
        nativeSetWindowRect(nativeProcessor, windowRect.left, windowRect.top, windowRect.width(), windowRect.height());
    }


}
