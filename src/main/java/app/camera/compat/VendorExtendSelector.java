/*
 * Chooses a vendor extension once, at construction, and forwards both VendorExtend calls to it.
 * Only Oppo devices get one (OppoCamera2Extend); elsewhere the delegate is null, so
 * applyCaptureIds returns false and fetchIds returns null.
 */
package app.camera.compat;

import android.content.Context;

import com.kwai.camerasdk.videoCapture.cameras.camera2.vendor.OppoCamera2Extend;

import app.camera.core.Resolution;

import java.util.ArrayList;

public class VendorExtendSelector implements VendorExtend {

    public VendorExtend delegate;
    public ArrayList<Integer> cachedIds;

    public VendorExtendSelector(Context context) {
        delegate = createVendor(context);
    }

    @Override
    public boolean applyCaptureIds(ArrayList<Integer> ids, boolean demosaic) {
        if (delegate != null) {
            return delegate.applyCaptureIds(ids, demosaic);
        }
        return false;
    }

    /**
     * Once a non-null list is cached, later calls return it whatever preview key or resolution
     * they pass. A null result is not cached, so the delegate is asked again on the next call.
     */
    @Override
    public ArrayList<Integer> fetchIds(String previewKey, Resolution previewResolution) {
        if (cachedIds != null) { // 缓存首次获取的结果
            return cachedIds;
        }
        if (delegate != null) {
            cachedIds = delegate.fetchIds(previewKey, previewResolution);
        }
        return cachedIds;
    }

    public final VendorExtend createVendor(Context context) {
        if (CameraCompat.isOppo()) {
            return new OppoCamera2Extend(context);
        }
        return null;
    }
}
