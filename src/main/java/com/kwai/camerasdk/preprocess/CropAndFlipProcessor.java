/*
 * Crop-and-flip processor whose native object is built by createNativeResource and freed through
 * the inherited nativeProcessor handle. Each native setter takes that handle first and covers
 * aspect ratio, width, mirroring, or whether aspect ratio, width or mirroring are kept.
 */
package com.kwai.camerasdk.preprocess;

import g.o.e.preprocess.PreProcessor;

/**
 * 裁剪和翻转预处理
 */
public class CropAndFlipProcessor extends PreProcessor {
    @Override
    public long createNativeResource() {
        return nativeCreateCropAndFlipProcessor();
    }

    @Override
    public void releaseNativeResource() {
        nativeReleaseCropAndFlipProcessor(nativeProcessor);
    }

    private native long nativeCreateCropAndFlipProcessor();

    private native void nativeReleaseCropAndFlipProcessor(long processor);

    private native void nativeSetAspectRatio(long processor, float aspectRatio);

    private native void nativeSetMirror(long processor, boolean enabled);

    private native void nativeSetShouldMaintainAspectRatio(long processor, boolean enabled);

    private native void nativeSetShouldPreserveWidth(long processor, boolean enabled);

    private native void nativeSetShouleKeepMirror(long processor, boolean enabled);

    private native void nativeSetWidth(long processor, float width);


}
