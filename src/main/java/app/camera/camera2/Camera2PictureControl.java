/*
 * Takes still pictures for a Camera2 session and turns each captured image into a VideoFrame. The
 * captures go into an ImageReader sized to the preview. configure must set the sizes before
 * getSurface, which creates the reader on first use and rebuilds it when the size or format
 * changed. takePicture either captures at once or first runs an autofocus and auto-exposure
 * precapture, whose AeAfCallback calls captureStillPicture when both locks are reached. When the
 * still capture completes, capturePictureUnlocked restarts the preview request; the image arrives
 * in onImageCaptured, which reports a PictureInfo to the pending callback once and hands the frame
 * to the session's frameListener.
 */
package app.camera.camera2;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ExifInterface;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.SystemClock;
import android.view.Surface;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.ColorSpace;
import com.kwai.camerasdk.models.VideoFrameSource;
import com.kwai.camerasdk.utils.JpegDecoder;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.FrameBuffer;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;

import app.camera.core.Clock;
import app.camera.core.Resolution;
import app.camera.session.YuvFrameReader;
import app.camera.settings.VideoFrameAttributes;
import app.camera.settings.FrameAttributes;
import app.camera.settings.PictureInfo;
import camera.output.CameraUtils;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2PictureControl {

    private static final String TAG = "Camera2PictureControl";

    /**
     * Receives still captures and holds at most one image (maxImages 1). It is created in
     * getSurface and set back to null by releaseImageReader.
     */
    public ImageReader imageReader;

    /**
     * Gives both the reader's dimensions and the width and height reported in PictureInfo;
     * pictureSize is used only for the EXIF dimensions and the frame transform.
     */
    public Resolution previewSize;
    public Resolution pictureSize;
    public float displayScale = 1;

    /**
     * Always either YUV_420_888 or JPEG, chosen from the isYuv flag; onImageCaptured picks its
     * processing path from it.
     */
    public int imageFormat;
    public boolean mirrored;

    @androidx.annotation.NonNull
    public Camera2Session session;
    public Camera2ZoomControl zoomControl;

    /**
     * Set by each takePicture and set to null once a result is reported, so a picture is reported
     * at most once per request.
     */
    public CameraController.PictureCallback pendingCaptureCallback;
    /**
     * Uptime milliseconds at takePicture, used to compute takePictureDuration when the image
     * arrives.
     */
    public long captureStartTime = 0;
    /**
     * Set by the flash-on precapture path; AeAfCallback reads it to run lockExposure once, and the
     * still capture's completion clears it.
     */
    public boolean flashTriggered = false;

    /**
     * configure clears this when the preview size is missing or zero and never sets it back to
     * true.
     */
    public boolean enabled = true;

    /**
     * Reused across captures; getPlaneLayout and getLastWidth return values from its most recent
     * copyPlanes call.
     */
    public YuvFrameReader yuvConverter = new YuvFrameReader();


    /**
     * Acquires an image only while the session has a frameListener. An IllegalStateException from
     * acquireNextImage is logged and that image is skipped.
     */
    public final ImageReader.OnImageAvailableListener imageAvailableListener =
            new ImageReader.OnImageAvailableListener() {

                @Override
                public void onImageAvailable(ImageReader reader) {
                    Log.i(TAG, "ImageReader.OnImageAvailableListener");
                    if (session.frameListener != null) {
                        try {
                            onImageCaptured(reader.acquireNextImage());
                        } catch (IllegalStateException e) {
                            Log.e(TAG, "ImageReader.OnImageAvailableListener error : " + e.toString());
                        }
                    }
                }
            };


    /**
     * Starts true, configure recomputes it and getSurface clears it, so the reader is rebuilt only
     * after a size or format change.
     */
    public boolean needsResize = true;

    /**
     * The format is chosen here too, but the sizes stay null until configure runs.
     */
    public Camera2PictureControl(@androidx.annotation.NonNull Camera2Session session, @androidx.annotation.NonNull Camera2ZoomControl zoomControl, boolean isYuv, boolean mirroring) {
        this.session = session;
        this.zoomControl = zoomControl;
        this.imageFormat = isYuv ? ImageFormat.YUV_420_888 : ImageFormat.JPEG;
        this.mirrored = mirroring;
    }

    // MARK: - public setting methods

    public Resolution getPictureSize() {
        return pictureSize;
    }

    public float getDisplayScale() {
        return displayScale;
    }

    public Resolution getPreviewSize() {
        return previewSize;
    }

    public Surface getSurface() {
        // Returns null while disabled, so the caller must cope with having no picture surface.
        if(!enabled) {
            return null;
        }

        if (imageReader == null) {
            // The reader uses previewSize, not pictureSize, so still images come out at preview
            // resolution.
            imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), imageFormat, 1);
            imageReader.setOnImageAvailableListener(imageAvailableListener, session.handler);
        } else if (needsResize) {
            // The old reader is closed before it is replaced, so a surface handed out earlier
            // belongs to a closed reader.
            imageReader.close();
            imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), imageFormat, 1);
            imageReader.setOnImageAvailableListener(imageAvailableListener, session.handler);
            Log.d(TAG, "resize pictureImageReader size = " + previewSize.toString() + " format = " + imageFormat);
        }

        // Cleared on both paths, so later calls return the same surface until configure reports a
        // change.
        needsResize = false;

        return imageReader.getSurface();
    }

    public void configure(Resolution previewSize,
                          Resolution pictureSize,
                          float displayScale,
                          boolean isYuv) {
        // Example: a preview of 1280x720 JPEG reconfigured to 1920x1080 JPEG gives true, and the
        // same size with isYuv switched also gives true.
        int imageFormat = isYuv ? ImageFormat.YUV_420_888 : ImageFormat.JPEG;
        needsResize = !Resolution.isSameSize(this.previewSize, previewSize) ||
                this.imageFormat != imageFormat;

        this.previewSize = previewSize;
        this.pictureSize = pictureSize;
        this.displayScale = displayScale;

        // A null or zero-sized preview disables capture because no reader could be built for it.
        if(previewSize == null || previewSize.getWidth() == 0 || previewSize.getHeight() == 0) {
            this.enabled = false;
        }

        // Stored last because the needsResize comparison above must see the previous format.
        this.imageFormat = imageFormat;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void releaseImageReader() {
        // The field goes back to null, so the next getSurface builds a fresh reader.
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    // region Capture logic

    public boolean takePicture(CameraController.PictureCallback pictureCallback) {
        // When disabled, returns false and leaves the pending callback untouched.
        if(!enabled) {
            return false;
        }

        captureStartTime = SystemClock.uptimeMillis();
        // Replaces any callback still pending from an earlier request.
        pendingCaptureCallback = pictureCallback;
        flashTriggered = false;

        FlashController fc = session.getFlashController();
        FlashController.FlashMode flashMode = fc.getFlashMode();
        // Flash on or auto needs the precapture sequence. AF support means CONTROL_AF_MODE_AUTO
        // appears among the camera's available AF modes.
        if (flashMode == FlashController.FlashMode.FLASH_MODE_ON || flashMode == FlashController.FlashMode.FLASH_MODE_AUTO) {
            boolean hasAutofocusSupport = CameraUtils.containsValue(session.characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES), CameraCharacteristics.CONTROL_AF_MODE_AUTO);
            runPrecaptureSequence(hasAutofocusSupport);
        } else {
            // Without flash, the capture starts at once with the torch state off.
            captureStillPicture(false);
        }

        // True means the capture was started; the picture itself arrives later through the
        // callback.
        return true;
    }

    public final void runPrecaptureSequence(boolean hasAutofocusSupport) {
        // Both precapture requests share this callback, so lock flags collected from either result
        // count together.
        AeAfCallback aeAfCallback = new AeAfCallback(hasAutofocusSupport);

        try {
            if (hasAutofocusSupport) {
                // The AF trigger is sent in a single capture and then set back to IDLE in the
                // shared builder, so later builds from it do not trigger again.
                session.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
                session.captureSession.capture(session.requestBuilder.build(), aeAfCallback, session.handler);
                session.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            }

            // Puts the current flash mode on the shared builder before the precapture request is
            // built from it.
            session.getFlashController().applyFlashMode(session.requestBuilder);

            session.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            session.captureSession.capture(session.requestBuilder.build(), aeAfCallback, session.handler);

            // With flash forced on, the precapture trigger is left at START and flashTriggered
            // makes the callback call lockExposure, which resets the trigger to IDLE. In auto mode
            // the trigger is reset here and AE mode is restored.
            if (session.getFlashController().getFlashMode() == FlashController.FlashMode.FLASH_MODE_ON) {
                flashTriggered = true;
            } else {
                session.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
                session.getFlashController().applyAeModeOn(session.requestBuilder);
            }

        } catch (CameraAccessException e) {
            // On any failure the sequence stops after logging, so no still capture follows.
            Log.e(TAG, "take picture error.");
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads AF and AE state from each completed result and calls captureStillPicture at most once
     * per instance. Without AF support, both locks start true, so the first result outside the
     * PRECAPTURE state triggers the capture.
     */
    public class AeAfCallback extends CameraCaptureSession.CaptureCallback {
        public boolean aeLocked = false;
        public boolean afLocked;
        /**
         * Set when AE reports FLASH_REQUIRED; it is passed to captureStillPicture as torchLightOn.
         */
        public boolean aeConverged = false;
        public boolean captured = false;

        public AeAfCallback(boolean hasAutofocusSupport) {
            afLocked = !hasAutofocusSupport;
            aeLocked = !hasAutofocusSupport;
        }

        /**
         * Partial results are ignored; only total results update the flags.
         */
        @Override
        public void onCaptureProgressed(@androidx.annotation.NonNull CameraCaptureSession session, @androidx.annotation.NonNull CaptureRequest request, @androidx.annotation.NonNull CaptureResult partialResult) {

        }

        @Override
        public void onCaptureCompleted(@androidx.annotation.NonNull CameraCaptureSession session, @androidx.annotation.NonNull CaptureRequest request, @androidx.annotation.NonNull TotalCaptureResult result) {
            handleCaptureResult(result);
        }

        public final void handleCaptureResult(CaptureResult result) {
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);

            if (aeState != null) {
                Log.d(TAG, "aeState = " + aeState);
            }
            if (afState != null) {
                Log.d(TAG, "afState = " + afState);
            }

            // Active scan and passive-focused also count as locked, so autofocus that is still
            // moving does not hold back the capture.
            if (afState != null && (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED ||
                    afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED ||
                    afState == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN ||
                    afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED)) {
                afLocked = true;
            }

            // FLASH_REQUIRED asks for the torch on the still capture but does not mark AE as
            // locked.
            if (aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {
                aeConverged = true;
            }

            // While AE is in precapture, no capture happens. In the flash-on flow, exposure is
            // locked once and the flag cleared, so later precapture results do not lock it again.
            if (aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                if (flashTriggered) {
                    lockExposure();
                    flashTriggered = false;
                }
                return;
            }

            // Converged or locked AE counts only when flashTriggered is false. In the flash-on
            // flow that means after lockExposure has run; its repeating request reports to a new
            // callback whose flags start over.
            if (aeState != null && (aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED ||
                    aeState == CaptureResult.CONTROL_AE_STATE_LOCKED) &&
                    !flashTriggered) {
                aeLocked = true;
            }

            Log.d(TAG, "aeLocked = " + aeLocked + " afLocked = " + afLocked + " captured = " + captured);
            // The captured flag stops further results from the repeating request from starting a
            // second still capture.
            if (aeLocked && afLocked && !captured) {
                captureStillPicture(aeConverged);
                captured = true;
            }
        }
    }

    /**
     * Requires that getSurface has already created the reader, because the still request targets
     * only the reader's surface.
     */
    public final void captureStillPicture(boolean torchLightOn) {
        try {
            CaptureRequest.Builder captureBuilder = session.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.addTarget(imageReader.getSurface());

            // The still request uses continuous-picture AF.
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            session.getFlashController().applyFlashMode(captureBuilder);
            // Whether the torch is on comes from the AE FLASH_REQUIRED state observed during
            // precapture.
            session.getFlashController().applyFlashState(captureBuilder, torchLightOn);
            // The JPEG itself is not rotated; processJpegImage applies the session's frame
            // rotation when decoding and writes a normal EXIF orientation.
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, 0);

            // The image arrives separately through imageAvailableListener; this completion only
            // clears the flash flag and restores the preview.
            CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(@androidx.annotation.NonNull CameraCaptureSession session, @androidx.annotation.NonNull CaptureRequest request, @androidx.annotation.NonNull TotalCaptureResult result) {
                    Log.d(TAG, "captured!!!");
                    flashTriggered = false;
                    capturePictureUnlocked();
                }
            };

            // Uses the zoom crop so the still picture matches the preview's field of view.
            if (zoomControl.getCropRegion() != null) {
                captureBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomControl.getCropRegion());
            }

            Log.i(TAG, "Max Images: " + imageReader.getMaxImages());
            Log.i(TAG, "captureStillPicture capture");

            // Preview repeating stops before the still capture; capturePictureUnlocked starts it
            // again on completion or failure.
            session.captureSession.stopRepeating();

            session.captureSession.capture(captureBuilder.build(), captureCallback, session.handler);

        } catch (CameraAccessException e) {
            // Each failure path restores the preview and reports an unsuccessful picture through
            // handleStillCaptureFailure.
            e.printStackTrace();
            handleStillCaptureFailure();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            handleStillCaptureFailure();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            handleStillCaptureFailure();
        }
    }

    /**
     * Restores the preview, then reports a PictureInfo with succeeded false and clears the
     * callback, so an image arriving later is not reported as well.
     */
    private void handleStillCaptureFailure() {
        flashTriggered = false;
        capturePictureUnlocked();
        if (pendingCaptureCallback != null) {
            PictureInfo.PictureInfoBuilder infoBuilder = PictureInfo.newBuilder();
            infoBuilder.setSucceeded(false);
            pendingCaptureCallback.onPictureReady(infoBuilder.build());
            pendingCaptureCallback = null;
        }
    }

    /**
     * Cancels the autofocus trigger, unlocks exposure and restarts the repeating request.
     */
    public final void capturePictureUnlocked() {
        // Sent as a single capture: CANCEL releases the AF trigger started by the precapture
        // sequence, and AE_LOCK false undoes lockExposure.
        session.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
        session.requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);

        try {
            // With no capture session, the single capture is skipped, but the repeating request
            // below is still restarted.
            if (session.captureSession != null) {
                session.captureSession.capture(session.requestBuilder.build(), null, session.handler);
            }
        } catch (CameraAccessException e) {
            Log.e(TAG, "take picture error.");
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Removes the trigger key so the repeating request does not send CANCEL on every frame.
        session.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, null);
        session.startRepeatingRequest();
    }

    /**
     * Replaces the repeating request with one that locks AE. Its results go to a new AeAfCallback,
     * which starts the still capture once AE reports LOCKED or CONVERGED and AF is locked.
     */
    public final void lockExposure() {
        Log.d(TAG, "lockExposure");
        boolean hasAutofocusSupport = CameraUtils.containsValue(session.characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES), CameraCharacteristics.CONTROL_AF_MODE_AUTO);
        AeAfCallback aeLockCallback = new AeAfCallback(hasAutofocusSupport);

        // The trigger left at START by the flash-on path is reset, so the locked repeating request
        // does not start precapture again.
        session.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
        session.requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, true);

        try {
            CaptureRequest aeLockRequest = session.requestBuilder.build();
            session.captureSession.setRepeatingRequest(aeLockRequest, aeLockCallback, session.handler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "lockExposure error:" + e.toString());
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.e(TAG, "lockExposure error:" + e.toString());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "lockExposure error:" + e.toString());
            e.printStackTrace();
        }
    }

    // endregion

    // region Image Capture Handler

    public final void onImageCaptured(Image image) {
        // Width and height come from previewSize, the reader's size, and the duration is measured
        // from captureStartTime.
        PictureInfo.PictureInfoBuilder infoBuilder = PictureInfo.newBuilder();
        infoBuilder.setWidth(previewSize.getWidth());
        infoBuilder.setHeight(previewSize.getHeight());
        infoBuilder.setMirrored(this.mirrored);
        infoBuilder.setFromPreviewFrame(false);
        infoBuilder.setTakePictureDuration(SystemClock.uptimeMillis() - captureStartTime);
        infoBuilder.setSucceeded(true);

        // Dispatches on the format the reader was built with.
        if (this.imageFormat == ImageFormat.JPEG) {
            processJpegImage(image, infoBuilder);
        } else if (this.imageFormat == ImageFormat.YUV_420_888) {
            processYuvImage(image, infoBuilder);
        }
    }

    public final void processJpegImage(Image image, PictureInfo.PictureInfoBuilder infoBuilder) {
        Log.i(TAG, "Process Jpeg Image width " + image.getWidth() + " height " + image.getHeight());

        long startTime = Clock.monotonicMillis();
        // All of these must be present before the first plane's buffer is used; otherwise no frame
        // or result is produced.
        if (image != null && image.getPlanes() != null && image.getPlanes().length != 0 &&
                image.getPlanes()[0] != null && image.getPlanes()[0].getBuffer() != null) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();

            // Decoding applies the session's frame rotation and front-camera flag, matching the
            // unrotated JPEG requested in captureStillPicture.
            JpegDecoder decoder = new JpegDecoder(buffer);
            VideoFrame videoFrame = decoder.decode(startTime, session.computeFrameRotation(), session.isFrontCamera());
            // EXIF is read only for non-mirrored pictures; when mirrored, onExifAvailable receives
            // null.
            ExifInterface exifInterface = !this.mirrored ? CameraUtils.readExifInterface(session.context, decoder.getJpegData()) : null;

            if(exifInterface != null) {
                // Orientation is set to normal because decoding has already applied the rotation;
                // the size fields record pictureSize, not the reader's size.
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                exifInterface.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(pictureSize.getWidth()));
                exifInterface.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(pictureSize.getHeight()));
            }

            infoBuilder.setYuvFormat(false);
            infoBuilder.setProcessMillis(Clock.monotonicMillis() - startTime);
            PictureInfo pictureInfo = infoBuilder.build();

            if (pendingCaptureCallback != null) {
                // The picture info is reported before the EXIF, and both happen before the frame
                // reaches frameListener.
                pendingCaptureCallback.onPictureReady(pictureInfo);
                pendingCaptureCallback.onExifAvailable(exifInterface);

                pendingCaptureCallback = null;
            }

            // The JPEG path passes an offset of 0 to the transform, unlike the YUV path, which
            // passes the difference between its widths.
            CameraUtils.applyFrameTransform(videoFrame, displayScale, pictureSize, 0);
            VideoFrameAttributes.Builder builder = videoFrame.attributes;
            builder.setMirrored(session.isFrontCamera());
            builder.setIntensity(session.getFocalLength());
            builder.setEnabled(true);
            builder.setFrameSource(VideoFrameSource.kFrameSourceTakePicture);
            Log.i(TAG, "Process Jpeg image buffer cost " + pictureInfo.getProcessMillis());
            session.frameListener.onFrameAvailable(session, videoFrame);
            // The image is closed after the frame is handed on and before the decoder is released,
            // which frees the reader's only image slot.
            image.close();
            decoder.release();
        }
    }

    public final void processYuvImage(Image image, PictureInfo.PictureInfoBuilder infoBuilder) {
        // The YUV path reports to the callback before any conversion, with processMillis 0.
        infoBuilder.setYuvFormat(true);
        infoBuilder.setProcessMillis(0);
        PictureInfo pictureInfo = infoBuilder.build();
        if (pendingCaptureCallback != null) {
            pendingCaptureCallback.onPictureReady(pictureInfo);

            pendingCaptureCallback = null;
        }

        long startTime = Clock.monotonicMillis();

        Log.i(TAG, "Process YUV Image width " + image.getWidth() + " height " + image.getHeight());

        // YUV_420_888 is 12 bits per pixel, so a 1920x1080 preview gives 12*1920*1080/8 =
        // 3,110,400 bytes.
        FrameBuffer yuvBuffer = new FrameBuffer(ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) * previewSize.getWidth() * previewSize.getHeight() / 8);

        yuvConverter.copyPlanes(image, previewSize, yuvBuffer);
        // Layout and width are read from the converter after the copy; width may differ from the
        // preview width, while height always comes from previewSize.
        int layout = yuvConverter.getPlaneLayout();
        int width = yuvConverter.getLastWidth();

        VideoFrame videoFrame = VideoFrame.fromCpuFrame(yuvBuffer, width, previewSize.getHeight(), layout, startTime);

        FrameAttributes.Builder attributesBuilder = FrameAttributes.newBuilder();
        attributesBuilder.setRotation(session.computeFrameRotation());
        attributesBuilder.setMirrored(session.isFrontCamera());
        // withTransform returns the frame that carries the attributes, so the result is assigned
        // back.
        videoFrame = videoFrame.withTransform(attributesBuilder.build());

        // Attaches the session's current exposure info to the frame.
        videoFrame.attributes.setFilter(session.exposureInfoBuilder.build());
        videoFrame.attributes.setIntensity(session.getFocalLength());
        videoFrame.attributes.setEnabled(true);

        // The offset is the converter width minus the preview width, which is 0 when the two
        // match.
        CameraUtils.applyFrameTransform(videoFrame, displayScale, pictureSize, width - previewSize.getWidth());
        // Marks the copied planes as full-range BT.601.
        videoFrame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
        videoFrame.attributes.setMirrored(session.isFrontCamera());
        videoFrame.attributes.setFrameSource(VideoFrameSource.kFrameSourceTakePicture);

        Log.i(TAG, "Process YUV image buffer cost " + (Clock.monotonicMillis() - startTime));
        session.frameListener.onFrameAvailable(session, videoFrame);
        // Closing the image frees the single reader slot for the next capture.
        image.close();
    }

    // endregion



}
