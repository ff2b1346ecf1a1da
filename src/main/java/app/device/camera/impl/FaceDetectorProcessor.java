/*
 * Native processor bound to a fixed face-detector identifier string and constructed with a fresh
 * ParameterMap that starts with no entries.
 */
package app.device.camera.impl;

import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;

public class FaceDetectorProcessor extends NativeProcessor
{
    private static final String TAG = "SEC_SDK/" + FaceDetectorProcessor.class.getSimpleName();

    public FaceDetectorProcessor()
    {
        super("com.samsung.android.sdk.camera.processor.facedetector", new ParameterMap());
    }

}
