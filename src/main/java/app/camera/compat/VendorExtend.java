/*
 * Vendor camera hook that fetches capture ids for a preview key and resolution, and applies them.
 */
package app.camera.compat;

import app.camera.core.Resolution;

import java.util.ArrayList;

public interface VendorExtend {
    boolean applyCaptureIds(ArrayList<Integer> ids, boolean demosaic);

    ArrayList<Integer> fetchIds(String previewKey, Resolution previewResolution);
}
