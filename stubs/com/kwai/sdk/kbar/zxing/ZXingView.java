package com.kwai.sdk.kbar.zxing;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the QR SDK's ZXing scanner view (see {@link QRCodeView}): it keeps the detection
 * model path it is given; with no camera there are no frames to decode.
 */
public class ZXingView extends QRCodeView {
    private String modelPath;

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadModel(String modelPath) {
        this.modelPath = modelPath;
    }

    public String getModelPath() {
        return modelPath;
    }
}
