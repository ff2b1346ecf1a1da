/*
 * Abstract base for TKey-keyed metadata wrappers; its constructor only rejects a null
 * CameraMetadata with IllegalArgumentException and keeps no reference to it.
 */
package app.device.camera;

import android.hardware.camera2.CameraMetadata;

import app.device.camera.impl.Preconditions;

public abstract class MetadataBase<TKey>
{

    private static final String TAG = "SEC_SDK/" + MetadataBase.class.getSimpleName();

    public MetadataBase(CameraMetadata<?> metadata) {
        Preconditions.checkNotNullWithMessage(metadata, "CameraMetadata must not null");
    }

}
