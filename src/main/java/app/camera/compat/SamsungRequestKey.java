/*
 * Wraps a vendor camera2 capture-request key, created by reflection from its name and value type,
 * so it can be read and written on a CaptureRequest.Builder.
 */
package app.camera.compat;

import android.hardware.camera2.CaptureRequest;

import java.util.Objects;

import app.device.camera.impl.KeyType;
import app.device.camera.loader.CameraReflection;

public class SamsungRequestKey<T> {

    public String keyName;
    public final CaptureRequest.Key<T> captureKey;

    public SamsungRequestKey(String keyName, Class<T> type) {
        this.keyName = keyName;
        this.captureKey = CameraReflection.createKey(keyName, KeyType.create(type));
    }

    public CaptureRequest.Key<T> getKey() {
        return captureKey;
    }

    /**
     * With no wrapped key, equality falls back to comparing names; otherwise the other object must
     * also hold a key, and the two keys must be equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this.captureKey == null) {
            return o instanceof SamsungRequestKey && Objects.equals(((SamsungRequestKey<?>) o).keyName, keyName);
        }

        return o instanceof SamsungRequestKey && ((SamsungRequestKey) o).captureKey != null &&
                ((SamsungRequestKey<?>) o).captureKey.equals(captureKey);
    }

    @Override
    public final int hashCode() {
        return this.keyName.hashCode();
    }

    @Override
    public String toString() {
        return String.format("SamsungExtendRequestKey(%s)", this.keyName);
    }
}
