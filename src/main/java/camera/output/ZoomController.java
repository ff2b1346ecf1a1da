/*
 * Declares zoom operations: set zoom by float scale or integer progress, read current, min and max
 * zoom and step count, and register a change listener.
 */
package camera.output;

public interface ZoomController {
    void setOnZoomListener(@androidx.annotation.NonNull ZoomListener listener);

    boolean isZoomSupported();

    void reset();

    void setZoom(float scale);

    void setZoom(int zoomProgress);

    float getZoom();

    float getMaxZoom();

    float getMinZoom();

    int getMaxZoomSteps();

    interface ZoomListener {
        void onZoomChanged(float zoom, float maxZoom);
    }

}
