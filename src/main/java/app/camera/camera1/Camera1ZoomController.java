/*
 * Drives zoom for a legacy-API Camera1Session by mapping zoom factors and 1-based step numbers
 * onto the camera's zoom step indices. The zoom ratio list, in percent, comes from the session's
 * Camera.Parameters and is cached on first read. Both setZoom overloads pick a step, write it into
 * the parameters, apply them through the session and then call updateZoom, which reads the step
 * back, stores the factor and notifies the listener. The max-zoom, step-count and support values
 * change only in reset(), so until it runs they keep their initial values.
 */
package app.camera.camera1;

import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.log.Log;

import camera.output.ZoomController;

import java.util.List;

public final class Camera1ZoomController implements ZoomController {
    private final Camera1Session camera;

    private ZoomController.ZoomListener zoomListener;
    /**
     * Defaults until reset() reads the parameters: zoom counts as supported, with no steps and a
     * maximum of 0.
     */
    private boolean zoomSupported = true;
    private int maxZoomSteps = 0;
    private float maxZoom = 0f;
    private float zoom = 0.0f;
    /**
     * Current step index into the ratio list; both setZoom overloads compare against it to skip a
     * request that would not change the step.
     */
    private int zoomIndex = 0;


    /**
     * Filled once from the first non-null parameters and not refreshed afterwards, so it keeps the
     * ratios read at that time.
     */
    private List<Integer> zoomRatios;

    public Camera1ZoomController(@NonNull Camera1Session controller) {
        this.camera = controller;
    }

    private List<Integer> getZoomRatios() {
        if (zoomRatios == null) {
            Camera.Parameters cameraParameters = camera.getCameraParameters();
            if (cameraParameters != null)
                zoomRatios = cameraParameters.getZoomRatios();
        }
        return zoomRatios;
    }


    // Binary search over the zoom ratios (in percent) for zoomFactor.
    // Without an exact match, returns high if its ratio does not exceed the target, else low.
    private static int findZoomIndex(List<Integer> result, float zoomFactor) {
        if (result == null) return 0;
        // Ratios are percent, so the factor is scaled by 100 and truncated. Example with ratios
        // [100, 150, 200, 300] and 1.7 (170): mid 1 (150) raises low to 1, mid 2 (200) lowers high
        // to 2, mid 1 again hits low == mid and stops; 200 exceeds 170, so step 1 (150) is
        // returned.
        int zoom1 = (int) (zoomFactor * 100), find = -1, mid, low = 0, high = result.size() - 1;
        while (low < high) {
            mid = (low + high) / 2;
            int val = result.get(mid);
            if (val == zoom1) {
                find = mid;
                break;
            } else if (val < zoom1) {
                // With a window two wide the midpoint equals low and cannot advance, so the search
                // stops and the fallback below chooses between low and high.
                if (low == mid) break;
                else low = mid;
            } else {
                if (mid == high) break;
                else high = mid;
            }
        }
        if (find == -1) {
            // Takes high when it does not exceed the target, which also covers targets at or past
            // the last ratio (4.0 gives step 3 above); otherwise low, so 0.5 gives step 0.
            if (result.get(high) <= zoom1) {
                find = high;
            } else {
                find = low;
            }
        }
        return find;
    }

    private void updateZoom(Camera.Parameters parameters) {
        float oldZoom = this.zoom;

        if (parameters == null) {
            return;
        }

        List<Integer> result = getZoomRatios();
        if (result == null || result.size() <= 0) {
            return;
        }

        // Reads the step back from the parameters just applied; a step outside the ratio list
        // gives a factor of 1.0.
        zoomIndex = parameters.getZoom();
        if (zoomIndex >= 0 && zoomIndex < result.size()) {
            zoom = result.get(zoomIndex) / 100f;
        } else {
            zoom = 1.0f;
        }

        // The listener receives the new factor first and the factor from before this update
        // second.
        if (zoomListener != null)
            zoomListener.onZoomChanged(result.get(zoomIndex) / 100f, oldZoom);
    }

    @Override
    public float getMaxZoom() {
        return maxZoom;
    }

    @Override
    public int getMaxZoomSteps() {
        return maxZoomSteps;
    }

    @Override
    public float getMinZoom() {
        return 1.0f;
    }

    @Override
    public float getZoom() {
        return this.zoom;
    }

    @Override
    public boolean isZoomSupported() {
        return this.zoomSupported;
    }

    @Override
    public void reset() {
        try {
            Camera.Parameters cameraParameters = camera.getCameraParameters();
            if (cameraParameters == null) {
                return;
            }
            zoomSupported = cameraParameters.isZoomSupported();
            // getMaxZoom() is a step index, not a factor; the factor is the ratio at that index,
            // so a ratio of 400 gives maxZoom 4.0, and an index the list cannot cover leaves 1.0.
            maxZoomSteps = cameraParameters.getMaxZoom();
            List<Integer> result = getZoomRatios();
            if (maxZoomSteps >= 0 && result != null && maxZoomSteps < result.size()) {
                maxZoom = result.get(maxZoomSteps) / 100f;
            } else {
                maxZoom = 1.0f;
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            zoomSupported = false;
            maxZoomSteps = 0;
            maxZoom = 1.0f;
        }
    }

    @Override
    public void setOnZoomListener(@NonNull ZoomController.ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    @Override
    public void setZoom(float ration) {
        Log.d(TAG, "setZoom ration = " + ration);
        List<Integer> result = getZoomRatios();
        if (result == null || result.size() <= 0)
            return;
        int index = findZoomIndex(result, ration);
        if (index == zoomIndex) {
            Log.d(TAG, "setZoom index == zoomIndex == " + zoomIndex);
            return;
        }
        Camera.Parameters cameraParameters = camera.getCameraParameters();
        if (cameraParameters == null) {
            return;
        }
        // If applying throws, the error is logged and updateZoom is skipped, so zoom and zoomIndex
        // keep their old values.
        cameraParameters.setZoom(index);
        try {
            camera.applyCameraParameters(cameraParameters);
            updateZoom(cameraParameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(TAG, "setZoom: setParameters failed");
        }
    }

    @Override
    public void setZoom(int index) {
        // Takes a 1-based step number: 1 selects step 0 and values below 1 are ignored; numbers
        // past the last ratio are clamped to it further down.
        if (index < 1) return;
        index--;
        Log.d(TAG, "setZoom index = " + index);
        if (index == zoomIndex) {
            Log.d(TAG, "setZoom index == zoomIndex == " + zoomIndex);
            return;
        }
        Camera.Parameters cameraParameters = camera.getCameraParameters();
        if (cameraParameters == null) {
            return;
        }

        List<Integer> result = getZoomRatios();
        if (result == null || result.size() <= 0)
            return;

        index = index >= result.size() ? result.size() - 1 : index;
        cameraParameters.setZoom(index);
        try {
            camera.applyCameraParameters(cameraParameters);
            updateZoom(cameraParameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(TAG, "setZoom: setParameters failed");
        }
    }

    private static final String TAG = "Camera1ZoomController";
}
