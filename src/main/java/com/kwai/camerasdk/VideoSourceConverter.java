/*
 * Turns a serialized YUV video-source request into a typed protobuf message for subclasses. The
 * private byte-array overload parses the bytes and hands the result to the abstract overload that
 * subclasses implement.
 */
package com.kwai.camerasdk;

import androidx.annotation.Keep;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.log.Log;

import app.camera.settings.VideoSourceYuvRequest;

@Keep
public abstract class VideoSourceConverter {
    // Parses the serialized request and forwards it to the typed overload.
    private void setYUVVideoFrameRequest(byte[] request) {
        try {
            Log.i("VideoSourceConverter", "SetYUVVideoFrameRequest");
            VideoSourceYuvRequest yuvVideoFrameRequest = VideoSourceYuvRequest.parseFrom(request);
            setYUVVideoFrameRequest(yuvVideoFrameRequest);
        } catch (InvalidProtocolBufferException e) {
            // A malformed request is logged and dropped, so the typed overload is not called and
            // no exception propagates.
            Log.e("VideoSourceConverter", "VideoSourceYuvRequest.parseFrom error : " + e.getMessage());
        }
    }

    public abstract void setYUVVideoFrameRequest(VideoSourceYuvRequest request);
}
