/*
 * Exposes the camera facing, camera API version and an Android Context.
 */
package app.camera.magic;

import android.content.Context;

import com.kwai.camerasdk.models.CameraApiVersion;

public interface CameraHost {
    boolean isFrontCamera();

    CameraApiVersion getApiVersion();

    Context getContext();
}
