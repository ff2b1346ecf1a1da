/*
 * Receives camera frames either as YUV images through an ImageReader or as GL textures through a
 * SurfaceTexture, or both when dualOutput is set. Each frame is wrapped as a VideoFrame and handed
 * to a FrameSynchronizer, which calls the FrameListener. createOutputSurfaces must run first,
 * because it records the preview size used to build frames. start and stop gate delivery, and
 * release makes later callbacks drop frames. The texture path keeps at most one frame in flight:
 * new frames only set frameAvailable, and the consumer's release callback resumes processing on
 * the handler.
 */
package camera.output;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.render.OpengGL.EglBase;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import app.camera.core.Resolution;
import g.o.e.render.GlTextureUtils;
import app.camera.session.YuvFrameReader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Supports both ImageReader and SurfaceTexture modes. Output can be dual stream
 */
@TargetApi(21)
public class ImageFrameSource implements ImageReader.OnImageAvailableListener, SurfaceTexture.OnFrameAvailableListener {

    public Handler handler;
    public boolean useSurfaceTexture;
    public boolean dualOutput;
    public EglBase.Context eglContext;

    public FrameSynchronizer frameProcessor;
    public ImageReaderHelper imageReaderHelper;
    public SurfaceTextureHelper surfaceTextureHelper;
    public FrameListener listener;
    public YuvFrameReader frameConverter;
    public Resolution previewSize;
    /**
     * released blocks all further frame handling. running decides whether converted frames are
     * delivered or discarded.
     */
    public boolean released = false;
    public boolean running = false;
    /**
     * frameInFlight is true while the consumer still holds the texture. frameAvailable marks a new
     * SurfaceTexture buffer that is not yet latched.
     */
    public boolean frameInFlight = false;
    public boolean frameAvailable = false;

    public ImageFrameSource(EglBase.Context eglContext,
                            boolean useSurfaceTexture, boolean dualOutput,
                            Handler handler) {
        this.eglContext = eglContext;
        this.useSurfaceTexture = useSurfaceTexture;
        this.handler = handler;
        this.listener = null;
        this.dualOutput = dualOutput;
    }

    public void release() {
        released = true;
        if (imageReaderHelper != null) {
            imageReaderHelper.release();
            imageReaderHelper = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.release();
            surfaceTextureHelper = null;
        }
    }

    public final FrameSynchronizer getFrameProcessor() {
        if (frameProcessor == null) {
            // The listener is captured when the object is first created. setFrameListener also
            // pushes later listeners into it.
            frameProcessor = new FrameSynchronizer(dualOutput, listener);
        }
        return frameProcessor;
    }

    public final ImageReaderHelper getImageReaderHelper() {
        if (imageReaderHelper == null) {
            imageReaderHelper = new ImageReaderHelper();
            imageReaderHelper.setFrameListener(this, handler);
        }
        return imageReaderHelper;
    }

    public final SurfaceTextureHelper getSurfaceTextureHelper() {
        if (surfaceTextureHelper == null) {
            surfaceTextureHelper = new SurfaceTextureHelper(eglContext);
            surfaceTextureHelper.setFrameListener(this, handler);
        }
        return surfaceTextureHelper;
    }

    /**
     * create camera2 available output surfaces
     */
    public List<Surface> createOutputSurfaces(Resolution previewSize) {
        // In dual mode, the ImageReader surface comes first in the list, then the SurfaceTexture
        // surface.
        this.previewSize = previewSize;
        List<Surface> surfaces = new ArrayList<Surface>();
        if (!dualOutput) {
            Surface surface;
            if (useSurfaceTexture) {
                surface = getSurfaceTextureHelper().prepareSurface(previewSize);
            } else {
                surface = getImageReaderHelper().prepareSurface(previewSize);
            }
            surfaces.add(surface);
        } else {
            surfaces.add(getImageReaderHelper().prepareSurface(previewSize));
            surfaces.add(getSurfaceTextureHelper().prepareSurface(previewSize));
        }
        return surfaces;
    }

    public final YuvFrameReader getFrameConverter() {
        if (frameConverter == null) {
            frameConverter = new YuvFrameReader();
        }
        return frameConverter;
    }

    public void setFrameListener(FrameListener listener) {
        this.listener = listener;
        getFrameProcessor().setCallback(listener);
    }

    /**
     * start passing frames to frame listener
     */
    public void start() {
        running = true;
    }

    /**
     * stop passing frames to frame listener
     */
    public void stop() {
        running = false;
        // Clears any frame the synchronizer is still holding, so no stale frame is delivered after
        // a restart.
        getFrameProcessor().clearPendingFrame();
    }

    public class ImageReaderHelper {

        public ImageReader imageReader;
        public ImageReader.OnImageAvailableListener listener;
        public Handler handler;

        public void release() {
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        }

        public Surface prepareSurface(Resolution previewSize) {
            if (imageReader == null) {
                // The YUV_420_888 reader holds at most two images. onImageAvailable closes each
                // image right after conversion to keep slots free.
                imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 2);
            } else if (imageReader.getWidth() != previewSize.getWidth() ||
                imageReader.getHeight() != previewSize.getHeight()) {
                // A size change replaces the reader, and the listener is attached again below. The
                // same size reuses it.
                imageReader.close();
                imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 2);
            }
            if (this.listener != null) {
                imageReader.setOnImageAvailableListener(listener, handler);
            }

            return imageReader.getSurface();
        }

        public void setFrameListener(ImageReader.OnImageAvailableListener listener, Handler handler) {
            this.listener = listener;
            this.handler = handler;
            if (imageReader != null) {
                imageReader.setOnImageAvailableListener(listener, handler);
            }
        }
    }

    public class SurfaceTextureHelper {
        public SurfaceTexture surfaceTexture;
        public Surface surface;
        public int textureId;
        public EglBase eglBase;

        public SurfaceTextureHelper(EglBase.Context sharedEglContext) {
            try {
                // The new EGL context shares the given one, so the texture is usable by the
                // consumer's context. The dummy pbuffer lets makeCurrent succeed without a window.
                // If any step fails, the error is only logged and the fields stay null.
                eglBase = EglBase.create(sharedEglContext);
                eglBase.createDummyPbufferSurface();
                eglBase.makeCurrent();
                this.textureId = GlTextureUtils.createTexture();
                surfaceTexture = new SurfaceTexture(this.textureId);
                surface = new Surface(surfaceTexture);
            } catch (Exception e) {
                Log.e("ImageReaderHelper", "Create SurfaceTextureHelper Failed: " + e);
            }
        }

        public void release() {
            if (eglBase != null) {
                try {
                    // The context must be current on this thread before the texture can be
                    // deleted.
                    eglBase.makeCurrent();
                    surface.release();
                    surfaceTexture.release();
                    GlTextureUtils.deleteTexture(textureId);
                    eglBase.releaseSurface();
                    eglBase.release();
                } catch (Exception e) {
                    Log.e("ImageReaderHelper", "Release egl base error occured: " + e);
                }
            }
        }

        public Surface prepareSurface(Resolution resolution) {
            // Sets the size of the producer's buffers. The same Surface is returned on every call.
            surfaceTexture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
            return surface;
        }

        public void setFrameListener(SurfaceTexture.OnFrameAvailableListener listener, Handler handler) {
            surfaceTexture.setOnFrameAvailableListener(listener, handler);
        }
    }

    public interface FrameListener {
        void onFrame(VideoFrame frame);

        void onError(Exception e);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (released) {
            return;
        }
        if (surfaceTexture == null) {
            return;
        }
        // Only marks the frame. If a previous texture is still in use, processTextureFrame returns
        // and the flag is picked up later.
        frameAvailable = true;
        processTextureFrame();
    }

    public final void processTextureFrame() {
        if (released || !frameAvailable) {
            return;
        }
        if (frameInFlight) {
            // wait until the previous texture frame has been released
            return;
        }

        try {
            getSurfaceTextureHelper().eglBase.makeCurrent();
            // Latches the newest buffer into textureId. Several arrivals while one frame was in
            // flight collapse into this single update.
            getSurfaceTextureHelper().surfaceTexture.updateTexImage();
            frameAvailable = false;

            // The SurfaceTexture timestamp is in nanoseconds. For example, 33_000_000 ns becomes
            // 33 ms.
            final VideoFrame frame = VideoFrame.fromTexture(
                getSurfaceTextureHelper().textureId, true, previewSize.getWidth(), previewSize.getHeight(),
                TimeUnit.NANOSECONDS.toMillis(getSurfaceTextureHelper().surfaceTexture.getTimestamp()));

            // The consumer calls this once it is done with the texture. Posting to the handler
            // clears the in-flight flag and handles any pending frame on the same thread that
            // received the frame callbacks.
            frame.textureNotUsedRunnable = new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            frameInFlight = false;
                            processTextureFrame();
                        }
                    });
                }
            };
            // When stopped, the frame is latched and discarded without marking in-flight, so later
            // frames keep flowing.
            if (running) {
                frameInFlight = true;
                getFrameProcessor().onFrame(frame);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        // The image is acquired even after release, so that it can be closed and its slot
        // returned.
        Image image = imageReader.acquireNextImage();
        if (image == null) {
            return;
        }
        if (released) {
            image.close();
            return;
        }

        FrameBuffer frameBuffer = null;
        final long timeStamp = image.getTimestamp();
        try {
            frameBuffer = getFrameConverter().readFrame(image, previewSize);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
            return;
        } finally {
            // The image is closed whether or not conversion succeeded. After a conversion error
            // the frame is skipped.
            image.close();
        }
        // Plane layout and stride come from the converter's last read, so this must follow
        // readFrame. The stride is passed as the frame width.
        int imagePlaneLayout = frameConverter.getPlaneLayout();
        int imageDataStride = frameConverter.getLastWidth();

        VideoFrame frame = VideoFrame.fromCpuFrame(frameBuffer, imageDataStride,
            previewSize.getHeight(), imagePlaneLayout, TimeUnit.NANOSECONDS.toMillis(timeStamp));

        // Conversion happens even while stopped, and the result is simply not delivered.
        if (running) {
            getFrameProcessor().onFrame(frame);
        }
    }
}
