/*
 * Provides a DEPTH16 output surface for a Camera2Session and dumps sampled depth frames to
 * numbered files. getDepthSurface lazily builds a one-image ImageReader whose size has the
 * preview's aspect ratio with the smallest width, and throws when no such size exists. The
 * reader's listener runs on the session handler and writes at most one frame per dumpIntervalNs.
 */
package app.camera.camera2;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;

import app.camera.core.FileUtils;
import app.camera.core.Resolution;

import com.kwai.camerasdk.log.Log;

import java.nio.ByteBuffer;

@TargetApi(21)
public class Camera2DepthController {
    private final Camera2Session controller;

    private ImageReader imageReader;
    /**
     * Incremented before the file is named, so files are depth1, depth2 and so on.
     */
    private int dumpCount = 0;
    /**
     * Starts at 0, so the first frame is written once its timestamp reaches dumpIntervalNs.
     */
    private long lastDumpTimestamp = 0L;
    /**
     * Image timestamps are in nanoseconds, so 5e8 spaces dumps half a second apart.
     */
    private long dumpIntervalNs = (long) 5e8;

    public Camera2DepthController(@NonNull Camera2Session controller) {
        this.controller = controller;
    }

    private void ensureDumpDirectory() {
        FileUtils.ensureDirectory("/sdcard/cameraDepth/");
    }

    private ImageReader getDepthImageReader() {
        if (imageReader == null) {
            Resolution depthSize = selectDepthSize(controller.characteristics, controller.previewSize);
            if (depthSize == null) {
                Log.e(Camera2DepthController.TAG, "selectDepthSize == null");
                return null;
            }
            // maxImages is 1, so each acquired image must be closed before the next arrives; the
            // listener closes it on both the skip and the write path.
            imageReader = ImageReader.newInstance(depthSize.getWidth(), depthSize.getHeight(), ImageFormat.DEPTH16, 1);
            Log.i(Camera2DepthController.TAG, "depthImageReader size = " + depthSize.getWidth() + "x" + depthSize.getHeight());
            // Add listener
            ensureDumpDirectory();
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    Image image = reader.acquireNextImage();

                    long timeStamp = image.getTimestamp();
                    Log.e("depthDump", "timeStamp - lastDumpTimeStamp = " + (timeStamp - lastDumpTimestamp));
                    // Frames arriving sooner than dumpIntervalNs after the last written one are
                    // dropped without being read.
                    if (timeStamp - lastDumpTimestamp < dumpIntervalNs) {
                        image.close();
                        return;
                    }
                    lastDumpTimestamp = timeStamp;
                    ++dumpCount;

                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    // Copies the first plane in full, sized by buffer capacity, then rewinds the
                    // buffer.
                    byte[] data = new byte[buffer.capacity()];
                    buffer.get(data);
                    buffer.rewind();
                    String filename = "/sdcard/cameraDepth/depth" + dumpCount;
                    FileUtils.writeBytes(filename, data);
                    Log.i(TAG, "depth: save data : " + filename);

                    image.close();
                }
            }, controller.handler);
        }
        return imageReader;
    }

    private Resolution[] getDepthSizes(CameraCharacteristics characteristics) {
        if (characteristics != null) {
            StreamConfigurationMap map = characteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Without characteristics or a stream configuration map no depth sizes are offered, so
            // selectDepthSize returns null.
            if (map == null) {
                return new Resolution[0];
            }
            Size[] depthSizes = map.getOutputSizes(ImageFormat.DEPTH16);
            if (depthSizes == null) {
                Log.e(TAG, "depthSizes == null");
            } else {
                Log.e(TAG, "depthSizes length = " + depthSizes.length);
                for (Size size : depthSizes) {
                    Log.e(TAG, "size = " + size.getWidth() + "x" + size.getHeight());
                }
            }
            return Resolution.fromSizes(depthSizes);
        } else {
            Log.e(TAG, "getPreviewSizes in wrong state");
            return new Resolution[0];
        }
    }

    public Surface getDepthSurface() {
        ImageReader imageReader = getDepthImageReader();
        // Callers get an exception rather than null when no depth size matches the preview aspect
        // ratio.
        if (imageReader == null)
            throw new RuntimeException("Do not support depth");
        return imageReader.getSurface();
    }

    private Resolution selectDepthSize(CameraCharacteristics cameraCharacteristics, Resolution previewSize) {
        Resolution[] depthSizes = getDepthSizes(cameraCharacteristics);

        Resolution selectedDepthSize = null;
        for (Resolution depthSize : depthSizes) {
            // Aspect ratios are compared by cross-multiplying integers: preview 1920x1080 and
            // depth 640x360 both give 691200; among matches the smallest width wins.
            if (previewSize.getWidth() * depthSize.getHeight() == previewSize.getHeight() * depthSize.getWidth()) {
                if (selectedDepthSize == null || selectedDepthSize.getWidth() > depthSize.getWidth()) {
                    selectedDepthSize = depthSize;
                }
            }
        }
        return selectedDepthSize;
    }

    private static final String TAG = "Camera2DepthController";
}
