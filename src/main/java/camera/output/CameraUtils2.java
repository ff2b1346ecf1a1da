package camera.output;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.kwai.camerasdk.video.VideoFrame;

import app.camera.core.Resolution;
import app.camera.settings.FrameAttributes;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils2 {

    /**
     * 按照面积大小排序
     */
    public static class AreaComparator implements Comparator<Resolution> {
        @Override
        public int compare(Resolution lhs, Resolution rhs) {
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.getWidth2() * lhs.getHeight2() -
                    (long) rhs.getWidth2() * rhs.getHeight2());
        }
    }


    /**
     * Scales the frame by the given ratio and, if needed, sets scale and offset so that
     * it fits the render output resolution.
     */
    public static void applyFrameTransform(VideoFrame videoFrame, float cameraDisplayRatio, Resolution renderOutputResolution, int flags) {
        // Works on a copy and writes the result back only once at the end.
        FrameAttributes attributes = videoFrame.attributes.getConfig();
        FrameAttributes.Builder builder = attributes.toBuilder();
        float ratio = cameraDisplayRatio;
        int origWidth = videoFrame.width;
        int origHeight = videoFrame.height;
        if (ratio != 1.0f) {
            builder.setWidth((int) (videoFrame.width * ratio));
            builder.setHeight((int) (videoFrame.height * ratio));
        }
        // Both ratios are height/width, e.g. 720x1280 gives 1.777.
        float renderOutputRatio = 1.f * renderOutputResolution.getHeight2() / renderOutputResolution.getWidth2();
        float originRatio = 1.f * videoFrame.height / videoFrame.width;

        //  渲染输出的分辨率不是预览分辨率，需要设置缩放系数 和 绘制偏移
        if (renderOutputResolution.getWidth2() > 0 &&
                (Math.abs(renderOutputRatio - originRatio) > 0.00001f || // 两个不相同
                        flags != 0)) {
            // Worked example: a 1280x720 frame with ratio 1 and render output 960x720 gives scaleX
            // 0.75, scaleY 1, offsetX (1280-960)/1280/2 = 0.125, and offsetY 0.
            builder.setScaleX(1.f * renderOutputResolution.getWidth2() / origWidth / ratio);
            builder.setScaleY(1.f * renderOutputResolution.getHeight2() / origHeight / ratio);
            builder.setOffsetX(
                    ((origWidth - flags) * ratio - renderOutputResolution.getWidth2()) /
                    origWidth / ratio / 2.f);
            builder.setOffsetY((origHeight * ratio - renderOutputResolution.getHeight2()) / origHeight / ratio / 2.f);
        }

        videoFrame.attributes.setConfig(builder.build());
    }

    public static Resolution[] sortedSizesOf(List<Camera.Size> cameraSupportedSizes, boolean largerFirst) {
        return sortSizes(Resolution.fromCameraList(cameraSupportedSizes), largerFirst);
    }

    public static Resolution[] sortSizes(List<Resolution> sizes, boolean largerFirst) {
        // Sorts by area, largest first when largerFirst is set, and reorders the caller's list in place.
        Collections.sort(sizes, largerFirst ? Collections.reverseOrder(new AreaComparator()) : new AreaComparator());
        final Resolution[] sizes2 = new Resolution[sizes.size()];
        for (int i = 0; i < sizes.size(); i++) {
            // Each entry is copied into a new Resolution.
            sizes2[i] = new Resolution(sizes.get(i).getWidth2(), sizes.get(i).getHeight2());
        }
        return sizes2;
    }

    public static int getDisplayRotation(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int rotation = windowManager.getDefaultDisplay().getRotation();

        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            // Unknown rotation values yield 0 degrees.
            default:
                break;
        }
        return degrees;
    }

    public static boolean isRotated(int rotation) {
        // True for 90 and 270 degrees.
        return rotation % 180 != 0;
    }

}
