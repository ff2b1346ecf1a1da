/*
 * Gives a Camera2 session digital zoom by turning a zoom factor into a crop rectangle centred on
 * the sensor's active array and putting it in the session's repeating request. The integer-step
 * setZoom converts its value to a factor and calls the float version. That version clamps the
 * factor to 1 through the maximum digital zoom, skips an unchanged crop, updates the step and
 * tells the listener. reset reads the limits again and restores a full-sensor crop.
 */
package app.camera.camera2;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;

import camera.output.ZoomController;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2ZoomControl implements ZoomController {

    /**
     * zoomSupported and maxZoom keep these defaults until reset reads them from the
     * characteristics.
     */
    public boolean zoomSupported = true;
    public float maxZoom = 0.0f;
    public float zoom = 0.0f;

    public final Camera2Session session;
    public ZoomController.ZoomListener zoomListener;
    /**
     * Null until reset or setZoom sets it; Camera2PictureControl copies it onto still requests.
     */
    public Rect cropRegion;

    /**
     * Kept within 0..51 by setZoom and reset to 0.
     */
    public int zoomStep = 0;

    public Camera2ZoomControl(@androidx.annotation.NonNull Camera2Session session) {
        this.session = session;
    }

    // MARK: - Getter Methods

    public Rect getCropRegion() {
        return cropRegion;
    }

    /**
     * Returns null when the active array size is unknown. Example: a 4000x3000 array at zoom 2
     * gives centre (2000,1500) and size 2000x1500, so the rect is (1000,750,3000,2250); zoom 1
     * gives the full array.
     */
    public Rect computeCropRect(float zoom) {

        Rect rect = session.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (rect == null) {
            return null;
        }

        //Based on size and zoom compute crop rect -> assume centered
        float sizeCenterX = rect.width() / 2f;
        float sizeCenterY = rect.height() / 2f;
        float newWidth = rect.width() / zoom;
        float newHeight = rect.height() / zoom;

        // The minimum corner is rounded and the maximum corner truncated toward zero.
        int x_min = Math.round(sizeCenterX - newWidth / 2);
        int y_min = Math.round(sizeCenterY - newHeight / 2);

        int x_max = (int) (sizeCenterX + newWidth / 2);
        int y_max = (int) (sizeCenterY + newHeight / 2);

        return new Rect(x_min, y_min, x_max, y_max);

    }

    @Override
    public final boolean isZoomSupported() {
        return this.zoomSupported;
    }

    @Override
    public float getMaxZoom() {
        return this.maxZoom;
    }

    @Override
    public float getZoom() {
        return this.zoom;
    }

    @Override
    public float getMinZoom() {
        return 1;
    }

    @Override
    public int getMaxZoomSteps() {
        // With 51 steps, step 1 is zoom 1 and the conversion in setZoom(int) divides by 50
        // intervals.
        return 51;
    }

    // MARK: - Camera zoom control

    @Override
    public void setOnZoomListener(@androidx.annotation.NonNull ZoomController.ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    @Override
    public void setZoom(float scale) {
        // Does nothing before the session has a request builder and characteristics.
        if (session.requestBuilder == null || session.characteristics == null) {
            return;
        }

        Float maxDigitalZoom = session.characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);

        if (maxDigitalZoom == null || maxDigitalZoom < 1) {
            return;
        }

        float newZoom = scale;

        // Example: a request of 6 with a maximum digital zoom of 4 becomes 4, and 0.5 becomes 1.
        if (newZoom > maxDigitalZoom) {
            newZoom = maxDigitalZoom;
        } else if (newZoom < 1) {
            newZoom = 1;
        }

        Rect cropRect = computeCropRect(newZoom);

        if (cropRect == null) {
            return;
        }

        // Skip when the crop region is unchanged.
        if (this.cropRegion != null && this.cropRegion.equals(cropRect)) {
            return;
        }

        this.cropRegion = cropRect;
        this.zoom = newZoom;
        session.requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
        // The preview is restarted so the new crop takes effect right away.
        session.startRepeatingRequest();

        // Example: maxDigitalZoom 4 and newZoom 2.5 give 1.5*50/4+1 = 19.75, which rounds to 20;
        // newZoom 1 gives 1.
        float newZoomStep = Math.round((newZoom - 1) * (getMaxZoomSteps() - 1) / maxDigitalZoom + 1);
        zoomStep = Math.max(Math.min(getMaxZoomSteps(), (int) newZoomStep), 0);
        if (zoomListener != null) {
            // The listener receives both the clamped factor and the factor that was asked for.
            zoomListener.onZoomChanged(newZoom, scale);
        }
    }

    @Override
    public void setZoom(int value) {
        if (session.requestBuilder == null || session.characteristics == null) {
            return;
        }

        Float maxDigitalZoom = session.characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);

        if (maxDigitalZoom == null || maxDigitalZoom < 1) {
            return;
        }
        // Example with maxDigitalZoom 4: value 26 gives 25*4/50+1 = 3.0, and value 1 gives 1.0;
        // results above the maximum are clamped by setZoom(float).
        float scale = (value - 1) * maxDigitalZoom / 50.0F + 1.0F;
        setZoom(scale);
    }

    // MARK: - Reset

    @Override
    public void reset() {
        // Unlike setZoom, this reads characteristics without a null check, so the session must
        // already have them.
        Float maxZoom = session.characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // Zoom counts as supported only when the maximum is above 1; a missing value or one of 1
        // or below gives maxZoom 1.
        zoomSupported = maxZoom != null && maxZoom > 1;
        this.maxZoom = (maxZoom == null || maxZoom <= 1) ? 1 : maxZoom;
        this.zoom = 1;
        this.zoomStep = 0;
        Rect rect = session.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // The crop starts at (0,0) and takes the active array's width and height.
        this.cropRegion = new Rect(0, 0, rect.width(), rect.height());
    }
}
