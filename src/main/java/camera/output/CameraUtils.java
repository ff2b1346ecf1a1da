/*
 * Static helpers for the camera output path. They choose between the Camera1 and Camera2 APIs from
 * the capabilities each camera reports, read EXIF data from JPEG bytes, and build the matrix that
 * maps a camera frame onto a preview and crop area. They also fit a VideoFrame's scale and offset
 * to a render resolution, sort resolutions by area, and read the display rotation.
 * computeDisplayMatrix builds its result by chaining postRectToRect steps, each applied after the
 * ones before it, so the order of those calls is the order in which the mappings take effect. No
 * state is kept between calls.
 */
package camera.output;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.view.Surface;
import android.view.WindowManager;

import app.camera.compat.CameraCompat;
import app.camera.core.Clock;
import app.camera.core.Resolution;
import app.camera.settings.FrameAttributes;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.video.VideoFrame;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {

    /**
     * Clamps each edge of toClamp into constraints in place and reports whether the result still
     * has positive area. For example, (-10,5,50,200) inside (0,0,100,100) becomes (0,5,50,100) and
     * returns true, while (120,0,150,50) collapses to left = right = 100 and returns false.
     */
    public static boolean clampRect(Rect toClamp, Rect constraints) {
        int left = clamp(toClamp.left, constraints.left, constraints.right);
        int right = clamp(toClamp.right, constraints.left, constraints.right);
        int top = clamp(toClamp.top, constraints.top, constraints.bottom);
        int bottom = clamp(toClamp.bottom, constraints.top, constraints.bottom);
        toClamp.left = left;
        toClamp.right = right;
        toClamp.top = top;
        toClamp.bottom = bottom;
        return left < right && top < bottom;
    }

    /**
     * Bounds value to the range from min to max; for example, clamp(150, 0, 100) is 100 and
     * clamp(-5, 0, 100) is 0.
     */
    public static int clamp(int value, int min, int max) {
        if (value > max) {
            return max;
        } else {
            return value < min ? min : value;
        }
    }

    /**
     * Returns kAndroidCamera2 only when all of these hold: API level 25 or newer, at least one
     * camera id, every front or back camera at LIMITED level or better with YUV_420_888 output
     * sizes, and at least one of them at FULL or LEVEL_3. Every other outcome gives
     * kAndroidCamera1, including any exception while querying.
     */
    public static CameraApiVersion getCameraApiVersion(Context ctx) {
        boolean hasGreaterThanOrEqualToFull = false;
        boolean allCameraGreaterThanOrEqualToLimited = false;
        boolean allSupportYUV420 = false;
        boolean supportCamera2 = false;
        boolean hasCameraDevice = false;

        // Camera2 probing is attempted only from API level 25; below that every flag stays false
        // and the result is Camera1.
        boolean androidSDKGreaterThanOrEqualToN_MR1 = Build.VERSION.SDK_INT >= 25;
        if (androidSDKGreaterThanOrEqualToN_MR1) {
            CameraManager cameraManager = (CameraManager) ctx.getSystemService(Context.CAMERA_SERVICE);
            try {
                String[] cameraIdList = cameraManager.getCameraIdList();
                int count = cameraIdList.length;
                for (int i = 0; i < count; i++) {
                    String cameraId = cameraIdList[i];
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                    // check lens facing
                    if (characteristics != null && (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT ||
                            characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK)) {
                        // Only front and back lenses are examined; cameras with any other facing
                        // are skipped and leave the flags unchanged.
                        Integer hardware_level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                        // A camera below LIMITED ends the loop with the limited flag false. Each
                        // camera that passes sets the flag to true again, so it ends true only if
                        // every examined camera passed and at least one was examined.
                        if (hardware_level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED ||
                                hardware_level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL ||
                                hardware_level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3) {

                            // check hardware_level
                            allCameraGreaterThanOrEqualToLimited = true;
                            if (hardware_level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL ||
                                    hardware_level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3) {
                                hasGreaterThanOrEqualToFull = true;
                            }
                            // The stream configuration map must list at least one YUV_420_888
                            // output size; an empty list stops the loop with allSupportYUV420
                            // false.
                            Resolution[] sizes = Resolution.fromSizes(characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat.YUV_420_888));

                            // check YUV_420_888
                            if (sizes.length > 0) {
                                allSupportYUV420 = true;
                            } else {
                                allSupportYUV420 = false;
                                break;
                            }
                        } else {
                            allCameraGreaterThanOrEqualToLimited = false;
                            break;
                        }
                    }
                }
                // hasCameraDevice counts every camera id, including ones the facing check skipped.
                int cameraCount = cameraIdList.length;
                if (cameraCount > 0) {
                    hasCameraDevice = true;
                } else {
                    hasCameraDevice = false;
                }
            } catch (Throwable t) {
                // Any failure while listing or querying cameras returns Camera1 at once, without
                // evaluating the flags.
                Log.d("CameraUtils", "getCameraApiVersionByAuto error: " + t.toString());
                return CameraApiVersion.kAndroidCamera1;
            }
        }

        if (androidSDKGreaterThanOrEqualToN_MR1
                && hasCameraDevice
                && hasGreaterThanOrEqualToFull
                && allCameraGreaterThanOrEqualToLimited
                && allSupportYUV420) {
            supportCamera2 = true;
        } else {
            supportCamera2 = false;
        }

        Log.d("CameraUtils", "getCameraApiVersionByAuto supportCamera2 : " + supportCamera2 +
                " androidSDKGreaterThanOrEqualToN_MR1 = " + androidSDKGreaterThanOrEqualToN_MR1 +
                " hasCameraDevice = " + hasCameraDevice +
                " hasGreaterThanOrEqualToFull = " + hasGreaterThanOrEqualToFull +
                " allGreaterThanOrEqualToLimited = " + allCameraGreaterThanOrEqualToLimited +
                " allSupportYUV420 = " + allSupportYUV420);

        return supportCamera2 ? CameraApiVersion.kAndroidCamera2 : CameraApiVersion.kAndroidCamera1;
    }

    /**
     * On API level 24 and newer the EXIF data is parsed straight from the bytes. Older levels take
     * only a file path, so the bytes are written to a temporary JPEG under the app's external
     * files directory, parsed and then deleted. Returns null when the directory cannot be created
     * or parsing throws IOException.
     */
    public static android.media.ExifInterface readExifInterface(Context context,
                                                                byte[] data) {
        final android.media.ExifInterface retVal;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                //storing image data into an input stream
                InputStream myInputStream = new ByteArrayInputStream(data);
                retVal = new android.media.ExifInterface(myInputStream);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // 先生成tempFile文件
            File dir = new File(context.getExternalFilesDir(null), "camerasdk/tmp_photo");
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }

            String fileName = Clock.monotonicMillis() + ".jpg";
            String filePath = dir.getPath() + File.separator + fileName;
            File tempFile = new File(filePath);
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(tempFile);
                stream.write(data);
            } catch (Exception e) {
                // Write failures are only logged; control still reaches the parse step below.
                Log.d("CameraUtils", "File" + fileName + "not saved: " + e.getMessage());
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Log.d("CameraUtils", "File" + fileName + "not saved: " + e.getMessage());
                    }
                }
            }

            try {
                retVal = new android.media.ExifInterface(filePath);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // The temporary file is removed whether or not parsing succeeds.
                tempFile.delete();
            }
        }
        return retVal;
    }

    /**
     * Maps GL offscreen coordinates (-1..1) through several appended steps. It rotates by the
     * relative camera and display angle and mirrors for the front camera when the CameraCompat
     * device check allows. It then stretches onto a rectangle sized by the layout mode, centres
     * that rectangle in the preview window, centres the window inside frameSize, and finally maps
     * frameSize onto frameCrop.
     */
    public static Matrix computeDisplayMatrix(
            boolean frontCamera,
            int cameraOrientation,
            int displayRotation,
            Resolution outputSize,
            Resolution frameSize,
            Resolution previewSize,
            DisplayLayout layout,
            Rect frameCrop) {
        RectF src = new RectF(-1, -1, 1, 1); // gl离屏坐标系
        RectF frame = new RectF(0, 0, outputSize.getWidth(), outputSize.getHeight()); // 帧坐标系
        RectF window = new RectF(0, 0, previewSize.getWidth(), previewSize.getHeight()); // 窗口坐标系
        RectF view = new RectF(0, 0, frameSize.getWidth(), frameSize.getHeight());
        RectF crop = toRectF(frameCrop); // 裁剪坐标系

        Matrix m = new Matrix();

        /**
         * 帧坐标 => gl离屏坐标
         */
        postRectToRect(m, frame, src);

        // Relative rotation: a back camera with displayRotation 0 and cameraOrientation 90 gives
        // (0 - 90 + 360) % 360 = 270, and a front camera uses 360 minus that, giving 90. Equal
        // angles on a front camera give 360, a full turn.
        int deg;
        if (frontCamera) {
            deg = 360 - (displayRotation - cameraOrientation + 360) % 360;
        } else {
            deg = (displayRotation - cameraOrientation + 360) % 360;
        }
        m.postRotate(-deg);

        // front-camera
        if (CameraCompat.isNotNote9Samsung()) {
            // The mirror is applied after the rotation, so it flips along the display's horizontal
            // axis; it is skipped entirely when the CameraCompat check returns false.
            m.postScale(frontCamera ? -1 : 1, 1);
        }

        RectF t = new RectF(window);

        // widthRatio is the output's width/height as it looks after rotation, so a quarter turn
        // swaps the sides: 1280x720 at deg 90 gives 720/1280 = 0.5625. heightRatio is the
        // preview's width/height.
        float widthRatio = deg % 180 > 0 ? outputSize.getHeight() * 1f / outputSize.getWidth()
                : outputSize.getWidth() * 1f / outputSize.getHeight();
        float heightRatio = previewSize.getWidth() * 1f / previewSize.getHeight();
        // Each layout resizes t from its top-left corner to the rotated output's ratio. CENTER
        // grows one side so t covers the window, FIX_WIDTH keeps the window width, FIX_HEIGHT
        // keeps the window height, and FIX_WIDTH_HEIGHT shrinks one side so t fits inside the
        // window. For example, output 1280x720 at deg 90 on a 1080x1920 preview has both ratios at
        // 0.5625, so CENTER sets bottom = 1080 / 0.5625 = 1920 and t equals the window.
        switch (layout) {
            case CENTER:
                if (widthRatio > heightRatio) {
                    t.right = (widthRatio * t.height());
                } else {
                    t.bottom = (t.width() / widthRatio);
                }
                break;
            case FIX_WIDTH:
                t.bottom = (t.width() / widthRatio);
                break;
            case FIX_HEIGHT:
                t.right = (widthRatio * t.height());
                break;
            case FIX_WIDTH_HEIGHT:
                if (widthRatio > heightRatio) {
                    t.bottom = (t.width() / widthRatio);
                } else {
                    t.right = (widthRatio * t.height());
                }
                break;
        }
        postRectToRect(m, src, t);

        /**
         * 图像 => 视图
         */
        RectF scVi = new RectF();
        // Centres t in the window. When t is larger than the window, as with CENTER, left or top
        // goes negative and the overflow is split evenly on both sides.
        float left = (window.width() - t.width()) / 2;
        scVi.left = (left);
        scVi.right = (left + t.width());
        float top = (window.height() - t.height()) / 2;
        scVi.top = (top);
        scVi.bottom = (top + t.height());
        postRectToRect(m, t, scVi);

        /**
         * 窗口居中放入frameSize
         */
        RectF t1 = new RectF();
        // Integer division centres the preview inside frameSize, and an odd difference rounds
        // toward zero, e.g. (1081 - 1080) / 2 = 0. The last step then maps the whole frameSize
        // onto the crop rectangle.
        int left1 = (frameSize.getWidth() - previewSize.getWidth()) / 2;
        t1.left = (left1);
        t1.right = (left1 + previewSize.getWidth());
        int top1 = (frameSize.getHeight() - previewSize.getHeight()) / 2;
        t1.top = (top1);
        t1.bottom = (top1 + previewSize.getHeight());
        postRectToRect(m, window, t1);

        /**
         *  输出sdk端裁剪
         */
        postRectToRect(m, view, crop);

        return m;
    }

    /**
     * A null array yields false; otherwise a linear scan for an equal element.
     */
    public static boolean containsValue(int[] items, int value) {
        if (items == null) {
            return false;
        }
        for (int i = 0; i < items.length; i++) {
            if (items[i] == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * FILL scales x and y independently so src lands exactly on dst, and postConcat applies this
     * mapping after everything already in matrix.
     */
    public static void postRectToRect(Matrix matrix, RectF src, RectF dst) {
        Matrix cur = new Matrix();
        cur.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
        matrix.postConcat(cur);
    }

    public static Rect toRect(RectF rectF) {
        Rect rect = new Rect();
        rectFToRect(rectF, rect);
        return rect;
    }

    /**
     * Each edge uses Math.round, which rounds halves upward: 2.5 becomes 3 and -2.5 becomes -2.
     */
    public static void rectFToRect(RectF rectF, Rect dst) {
        dst.left = Math.round(rectF.left);
        dst.top = Math.round(rectF.top);
        dst.right = Math.round(rectF.right);
        dst.bottom = Math.round(rectF.bottom);
    }

    public static RectF toRectF(Rect rect) {
        return new RectF(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * 按照面积大小排序
     */
    public static class AreaComparator implements Comparator<Resolution> {
        /**
         * signum turns the long area difference into -1, 0 or 1, which a plain int cast of that
         * difference could not guarantee.
         */
        @Override
        public int compare(Resolution lhs, Resolution rhs) {
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }
    }


    /**
     * Scales the frame by the given ratio and, if needed, sets scale and offset so that
     * it fits the render output resolution.
     */
    public static void applyFrameTransform(VideoFrame videoFrame, float cameraDisplayRatio, Resolution renderOutputResolution, int flags) {
        FrameAttributes attributes = videoFrame.attributes.getConfig();
        FrameAttributes.Builder builder = attributes.toBuilder();
        float ratio = cameraDisplayRatio;
        int origWidth = videoFrame.width;
        int origHeight = videoFrame.height;
        // The width and height written to the attributes are scaled by cameraDisplayRatio, while
        // origWidth, origHeight and originRatio keep the frame's own size.
        if (ratio != 1.0f) {
            builder.setWidth((int) (videoFrame.width * ratio));
            builder.setHeight((int) (videoFrame.height * ratio));
        }
        float renderOutputRatio = 1.f * renderOutputResolution.getHeight() / renderOutputResolution.getWidth();
        float originRatio = 1.f * videoFrame.height / videoFrame.width;

        //  渲染输出的分辨率不是预览分辨率，需要设置缩放系数 和 绘制偏移
        if (renderOutputResolution.getWidth() > 0 &&
                (Math.abs(renderOutputRatio - originRatio) > 0.00001f || // 两个不相同
                        flags != 0)) {
            // Worked example: a 1280x720 frame with ratio 1, flags 0 and output 720x720 gives
            // height/width ratios of 1 and 0.5625. That yields scaleX = 720/1280 = 0.5625, scaleY
            // = 1, offsetX = (1280 - 720)/1280/2 = 0.21875 and offsetY = 0. A non-zero flags value
            // forces this branch even when the ratios match, and it is subtracted from the width
            // in offsetX. A zero output width skips the branch.
            builder.setScaleX(1.f * renderOutputResolution.getWidth() / origWidth / ratio);
            builder.setScaleY(1.f * renderOutputResolution.getHeight() / origHeight / ratio);
            builder.setOffsetX(
                    ((origWidth - flags) * ratio - renderOutputResolution.getWidth()) /
                    origWidth / ratio / 2.f);
            builder.setOffsetY((origHeight * ratio - renderOutputResolution.getHeight()) / origHeight / ratio / 2.f);
        }

        // The config is rebuilt and stored once, after all setters, so attributes not touched
        // above carry over from the frame's current config.
        videoFrame.attributes.setConfig(builder.build());
    }

    public static Resolution[] sortedSizesOf(List<Camera.Size> cameraSupportedSizes, boolean largerFirst) {
        // Converts the Camera1 size list to Resolution objects, then sorts them by area through
        // sortSizes.
        return sortSizes(Resolution.fromCameraList(cameraSupportedSizes), largerFirst);
    }

    public static Resolution[] sortSizes(List<Resolution> sizes, boolean largerFirst) {
        // Sorts by area, largest first when largerFirst is set, and reorders the caller's list in place.
        Collections.sort(sizes, largerFirst ? Collections.reverseOrder(new AreaComparator()) : new AreaComparator());
        // The returned array holds new Resolution objects copied from the sorted list.
        final Resolution[] sizes2 = new Resolution[sizes.size()];
        for (int i = 0; i < sizes.size(); i++) {
            sizes2[i] = new Resolution(sizes.get(i).getWidth(), sizes.get(i).getHeight());
        }
        return sizes2;
    }

    /**
     * Maps the default display's Surface rotation constant to degrees; any other value returns 0.
     */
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
            default:
                break;
        }
        return degrees;
    }

    public static boolean isRotated(int rotation) {
        // True for quarter turns such as 90, 270 or -90, and false for 0, 180 or 360.
        return rotation % 180 != 0;
    }
}
