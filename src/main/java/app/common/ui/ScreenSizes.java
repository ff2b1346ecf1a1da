/*
 * Fills ScreenMetrics lazily: each getter refreshes all four sizes only while its own field is
 * still zero. After the first nonzero read, these getters never refresh the values again.
 */
package app.common.ui;

public final class ScreenSizes {

    public static int getRealHeight() {
        if (ScreenMetrics.realHeight == 0) {
            ScreenMetrics.updateMetrics();
        }
        return ScreenMetrics.realHeight;
    }

    public static int getRealWidth() {
        if (ScreenMetrics.realWidth == 0) {
            ScreenMetrics.updateMetrics();
        }
        return ScreenMetrics.realWidth;
    }

    public static int getHeight() {
        if (ScreenMetrics.height == 0) {
            ScreenMetrics.updateMetrics();
        }
        return ScreenMetrics.height;
    }

    public static int getWidth() {
        if (ScreenMetrics.width == 0) {
            ScreenMetrics.updateMetrics();
        }
        return ScreenMetrics.width;
    }
}
