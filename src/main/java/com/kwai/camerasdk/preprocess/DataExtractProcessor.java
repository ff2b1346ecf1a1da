/*
 * Extracts raw frame data of a chosen type and hands it to subclasses as VideoFrames through
 * onReceiveRawData. The native object is created in the constructor from the type's getNumber
 * value, so createNativeResource returns 0. setTriggerMode and extractOneFrame forward to that
 * object, and releaseNativeResource frees it.
 */
package com.kwai.camerasdk.preprocess;

import androidx.annotation.Keep;

import com.kwai.camerasdk.models.DataExtractTriggerMode;
import com.kwai.camerasdk.models.DataExtractType;
import com.kwai.camerasdk.video.VideoFrame;

import g.o.e.preprocess.PreProcessor;

@Keep
public abstract class DataExtractProcessor extends PreProcessor {
    public static final String TAG = "DataExtractProcessor";

    abstract public void onReceiveRawData(VideoFrame rawDataFrame);

    public DataExtractProcessor(DataExtractType type) {
        // type must be non-null, since getNumber() is called on it before any native call.
        nativeProcessor = nativeCreateDataExtractProcessor(type.getNumber());
    }

    public void setTriggerMode(DataExtractTriggerMode triggerMode) {
        // The mode crosses to native code as its number; a null triggerMode throws
        // NullPointerException here.
        nativeSetTriggerMode(nativeProcessor, triggerMode.getNumber());
    }

    public void extractOneFrame() {
        nativeExtractOneFrame(nativeProcessor);
    }

    private native long nativeCreateDataExtractProcessor(int dataExtractType);

    private native void nativeReleaseDataExtractProcessor(long nativeProcessor);

    private native void nativeSetTriggerMode(long nativeProcessor, int triggerMode);

    private native void nativeExtractOneFrame(long nativeProcessor);

    @Override
    public long createNativeResource() {
        // create native DataExtractProcessor's constructor, so there is no need to create a native object storing its information.
        return 0;
    }

    @Override
    public void releaseNativeResource() {
        nativeReleaseDataExtractProcessor(nativeProcessor);
    }
}
