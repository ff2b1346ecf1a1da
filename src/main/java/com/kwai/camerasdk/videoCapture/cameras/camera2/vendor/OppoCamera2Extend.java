/*
 * Bridges the VendorExtend hooks to the OMediaManager vendor service. The constructor picks a
 * license key by application package name. fetchIds reports which of two known feature ids the
 * service supports for a camera and preview size. applyCaptureIds sends a JSON map of those
 * features' names to 1 or 0. Both methods refetch the OMediaManager singleton into the shared
 * field and require a non-null version string for the license key before doing anything; otherwise
 * they return false or an empty list.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2.vendor;

import android.content.Context;
import android.os.Build;
import android.util.Size;

import app.camera.core.Resolution;
import app.camera.compat.VendorExtend;
import lib.vendor.media.OMediaManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoCamera2Extend implements VendorExtend {
    public OMediaManager oMediaManager;
    /**
     * featureNames and featureIds are inverse maps of the same two features and must be kept in
     * step when one is added.
     */
    public HashMap<Integer, String> featureNames = new HashMap<Integer, String>() {{
        put(1, "OIS-Movie");
        put(2, "EIS");
    }};
    public HashMap<String, Integer> featureIds = new HashMap<String, Integer>() {{
        put("OIS-Movie", 1);
        put("EIS", 2);
    }};
    /**
     * Null unless the package name is one of the three recognized ones; it is still passed to
     * getOMediaVersion when null.
     */
    public String licenseKey;

    public OppoCamera2Extend(Context context) {
        // An early return leaves licenseKey at its default null.
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        if (packageName == null) {
            return;
        }
        if (packageName.equals("com.kwai.camerademo")) {
            licenseKey = "WhNotvj+GpBm86s9GJOUxQNkBLrW5lIL34EI9McEDFB2O9GJd6c5W5+j/aZhKSvyum7Mq4JHVuFk1gyd2gIkVdnKUyB8I1FbDDpMkJHE+GcxcbQ3ooe0QILpImF6R7/A1Hm4EbDQ0Piacll3nR/u8ms6x6kh+xWmVsGntXuUtM6=";
        } else if (packageName.equals("com.kwai.video.westero")) {
            licenseKey = "MY+QcoJxf6H+V8AUB2KzEut06pTNkMBp/ETQGbGIRTb3W7VAiGY1lNjRFP9HcJz14RSDS9u4cfulme3plWQZNTo68p89GVhIFnTu8UonTx0Z0M/F6g4an8Z83VC89naOOoShv7JAe5aRdY/deRMcy1Fuo1IXaWRyEqniK4GSbZL=";
        } else if (packageName.equals("com.smile.gifmaker")) {
            licenseKey = "YXqwQKlj8huhioq0OOfXaFukR/Q+TVGlZkie0LFgbxk+lkBZRRpZqcHhopyaWnn5Ez9IONcN+PprGfeXqanvHZUWv4R5+bA0RRPFMknRWTkUlWQ3aOxEtx58+8wHGJmdZKB7mknm8DUQdU+rHYoXisGjABSOLip+mm1T9ZMpdtg=";
        } else {
            licenseKey = null;
        }
    }

    @Override
    public boolean applyCaptureIds(ArrayList<Integer> ids, boolean enable) {
        // Stays false on every early exit and on any RuntimeException from the vendor calls.
        boolean ret = false;
        oMediaManager = OMediaManager.getInstance();
        if (oMediaManager == null) {
            return ret;
        }
        try {
            String OMediaVersion = oMediaManager.getOMediaVersion(licenseKey);
            // A null version is treated as the service being unavailable for this key.
            if (OMediaVersion == null) {
                com.kwai.camerasdk.log.Log.i("OppoCamera2Extend", "OMediaVersion == null");
                return ret;
            } else {
                com.kwai.camerasdk.log.Log.i("OppoCamera2Extend", "OMediaVersion = " + OMediaVersion);
                JSONObject jsonObject = new JSONObject();
                // Ids without a name are skipped and repeated ids rewrite the same key. Example:
                // ids [1, 2, 5] with enable true give {"OIS-Movie":1,"EIS":1}.
                for (int id : ids) {
                    String key = featureNames.get(id);
                    if (key != null) {
                        try {
                            jsonObject.put(key, enable ? 1 : 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                com.kwai.camerasdk.log.Log.d("OppoCamera2Extend", "updateOMediaParams jsonObject : " + jsonObject.toString());
                // Nothing is sent when no id matched, and the result is false.
                if (jsonObject.length() > 0) {
                    ret = oMediaManager.updateOMediaParams(jsonObject.toString());
                } else {
                    ret = false;
                }
                com.kwai.camerasdk.log.Log.d("OppoCamera2Extend", "updateOMediaParams return : " + ret);
                return ret;
            }
        } catch (RuntimeException e) {
            com.kwai.camerasdk.log.Log.e("OppoCamera2Extend", "enableFeatureBeforeCreateCaptureSession : " + e.toString());
            return ret;
        }
    }

    @Override
    public ArrayList<Integer> fetchIds(String cameraId, Resolution previewSize) {
        com.kwai.camerasdk.log.Log.i("OppoCamera2Extend", "getSupportFeaturesBeforeCreateCaptureSession cameraId = " + cameraId + " previewSize = " + previewSize);
        // Every failure path returns this list, empty unless features were already added.
        ArrayList<Integer> ids = new ArrayList<>();
        oMediaManager = OMediaManager.getInstance();
        if (oMediaManager == null) {
            return ids;
        }
        try {
            String OMediaVersion = oMediaManager.getOMediaVersion(licenseKey);
            if (OMediaVersion == null) {
                com.kwai.camerasdk.log.Log.i("OppoCamera2Extend", "OMediaVersion == null");
                return ids;
            } else {
                com.kwai.camerasdk.log.Log.i("OppoCamera2Extend", "OMediaVersion = " + OMediaVersion);
                String idList = oMediaManager.getCameraIds();
                // contains is a substring test on the returned text, not a parse of an id list.
                if (idList == null || !idList.contains(cameraId)) {
                    return ids;
                }
                String capabilty = oMediaManager.getCameraCapability(cameraId);
                com.kwai.camerasdk.log.Log.i("OppoCamera2Extend", "capabilty = " + capabilty);
                if (capabilty == null || capabilty.isEmpty()) {
                    return ids;
                }
                try {
                    JSONObject jsonObject = new JSONObject(capabilty);
                    for (Map.Entry<String, Integer> entry : featureIds.entrySet()) {
                        // A feature counts only when its top-level value is exactly 1 (missing
                        // reads as 0) and the service accepts the preview size for it. The result
                        // order follows HashMap iteration.
                        if (jsonObject.optInt(entry.getKey(), 0) == 1 && isFeatureSupported(capabilty, entry.getKey(), previewSize)) {
                            ids.add(entry.getValue());
                        }
                    }
                } catch (JSONException e) {
                    // A capability string that is not valid JSON is logged, and the ids collected
                    // so far are returned.
                    com.kwai.camerasdk.log.Log.e("OppoCamera2Extend", "getOMediaCameraCapability jsonObject error : " + e.toString());
                }
            }
        } catch (RuntimeException e) {
            com.kwai.camerasdk.log.Log.e("OppoCamera2Extend", "getSupportFeaturesBeforeCreateCaptureSession : " + e.toString());
        }
        return ids;
    }

    public final boolean isFeatureSupported(String cameraCapabilities, String featureName, Resolution previewSize) {
        boolean supported = true;
        // android.util.Size exists only from API 21, so older devices skip the size check and
        // report the feature as supported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supported = OMediaManager.isFeatureSizeSupported(cameraCapabilities, featureName, new Size(previewSize.getWidth(), previewSize.getHeight()));
        }
        return supported;
    }
}
