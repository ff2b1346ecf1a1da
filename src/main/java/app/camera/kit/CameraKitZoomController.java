/*
 * Exposes zoom for a CameraKit session both as a ratio and as 51 discrete steps. The supported
 * range comes from the session's zoom list, read as first entry for the minimum and last entry for
 * the maximum. reset caches it in minZoom and maxZoom; setZoom clamps into it, pushes the ratio to
 * session.mode and reports it to the listener. The step overload converts a step to a ratio and
 * reuses the float path, which recomputes zoomStep. Until reset runs, minZoom keeps its default of
 * 1.
 */
package app.camera.kit;

import android.annotation.TargetApi;
import android.os.Build;

import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

import camera.output.ZoomController;

@TargetApi(Build.VERSION_CODES.P)
public class CameraKitZoomController implements ZoomController {

    public final CameraKitSession session;
    public boolean zoomSupported = true;
    public float maxZoom = 0;
    public float minZoom = 1;
    public float zoom = 0;
    public int zoomStep = 0;
    public ZoomController.ZoomListener zoomListener;

    public CameraKitZoomController(CameraKitSession session) {
        this.session = session;
    }

    /**
     * A list whose last entry is missing or at most 1 marks zoom as unsupported and pins maxZoom
     * to 1. A missing or non-positive minimum becomes 1. The current ratio returns to 1 and the
     * step to 0.
     */
    @Override
    public void reset() {
        Float maxZoom = getSupportedMaxZoom();
        zoomSupported = maxZoom != null && maxZoom > 1;
        maxZoom = getSupportedMaxZoom();
        this.maxZoom = maxZoom == null || maxZoom <= 1 ? 1 : maxZoom;
        Float minZoom = getSupportedMinZoom();
        this.minZoom = minZoom == null || minZoom <= 0 ? 1 : minZoom;
        zoom = 1;
        zoomStep = 0;
    }

    @Override
    public float getMaxZoom() {
        return maxZoom;
    }

    @Override
    public float getMinZoom() {
        return minZoom;
    }

    @Override
    public float getZoom() {
        return zoom;
    }

    @Override
    public boolean isZoomSupported() {
        return zoomSupported;
    }

    @Override
    public void setOnZoomListener(@androidx.annotation.NonNull ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    /**
     * Ignored when the maximum is missing or below 1. Requests are clamped to minZoom and the
     * current maximum, and the listener gets both the applied and the requested ratio: with max 5,
     * asking for 8 applies 5 and reports (5, 8).
     */
    @Override
    public void setZoom(float zoom) {
        if (session.characteristics == null) {
            return;
        }
        Float maxZoom = getSupportedMaxZoom();
        if (maxZoom != null && !(maxZoom < 1)) {
            float requested = zoom;
            if (zoom > maxZoom) {
                zoom = maxZoom;
            } else if (zoom < minZoom) {
                zoom = minZoom;
            }
            this.zoom = zoom;
            session.mode.setZoom(zoom);
            // Inverts setZoom(int): with max 5, zoom 3.4 gives 2.4*50/5 + 1 = step 25.
            int i = Math.round((zoom - 1.0f) * 50.0f / maxZoom + 1.0f);
            zoomStep = Math.max(Math.min(51, i), 0);
            if (zoomListener != null) {
                zoomListener.onZoomChanged(zoom, requested);
            }
        }
    }

    /**
     * Linear inverse of the step formula in setZoom(float): with max 5, step 11 gives 10*5/50 + 1
     * = 2.0, and step 1 gives 1.0. Results past the maximum, such as step 51 (6.0 with max 5), are
     * clamped by setZoom(float).
     */
    @Override
    public void setZoom(int zoomStep) {
        if (session.characteristics == null) {
            return;
        }
        Float maxZoom = getSupportedMaxZoom();
        if (maxZoom != null && !(maxZoom < 1)) {
            setZoom((zoomStep - 1) * maxZoom / 50.0f + 1.0f);
        }
    }

    @Override
    public int getMaxZoomSteps() {
        return 51;
    }

    /**
     * Takes the last entry, so it relies on the session listing zoom ratios in ascending order.
     */
    public final Float getSupportedMaxZoom() {
        if (session != null && session.characteristics != null) {
            float[] supports = session.characteristics.getSupportedZoom();
            if (supports != null && supports.length > 0) {
                return supports[supports.length - 1];
            }
        }
        return null;
    }

    public final Float getSupportedMinZoom() {
        if (session != null && session.characteristics != null) {
            float[] supports = session.characteristics.getSupportedZoom();
            if (supports != null && supports.length > 0) {
                return supports[0];
            }
        }
        return null;

    }
}
