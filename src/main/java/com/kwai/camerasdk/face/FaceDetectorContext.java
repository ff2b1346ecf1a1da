/*
 * Wraps a native face detector and the sensor manager it reads, both created in the constructor
 * and held as long handles. The caller configures the detector, feeds it video frames, and
 * receives serialized results parsed into FaceDetectResult objects. Every public method except the
 * three plain getters is synchronized and returns early once the volatile disposed flag is set.
 * This keeps calls from reaching the native handles after dispose() has started tearing them down
 * on a background thread. Two optional listeners receive model-missing and stats events through
 * private callbacks, which skip delivery after disposal.
 */
package com.kwai.camerasdk.face;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.models.Business;
import com.kwai.camerasdk.models.FaceDetectInitType;
import com.kwai.camerasdk.models.FaceDetectMode;
import com.kwai.camerasdk.models.FaceDetectType;
import com.kwai.camerasdk.models.FaceDetectorName;
import com.kwai.camerasdk.utils.SensorUtils;
import com.kwai.camerasdk.video.VideoFrame;

import app.camera.callback.CaptureCallback;
import app.camera.core.SensorController;
import app.camera.core.NativeLoader;
import app.camera.compat.CameraCompat;
import app.camera.settings.CaptureFrame;
import app.camera.settings.FaceDetectResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The Face detector Context.
 */
@Keep
public class FaceDetectorContext {

    public static final String TAG = "FaceDetectorContext";

    public interface ModelMissingListener {
        void onModelMissing(int fileId, String md5);
    }

    public interface UploadStatsListener {
        void uploadStats(String stats);
    }


    /**
     * Read by the private callbacks below; may stay null, in which case events are dropped.
     */
    public ModelMissingListener modelMissingListener;
    public UploadStatsListener uploadStatsListener;

    public void setModelMissingListener(ModelMissingListener modelMissingListener) {
        this.modelMissingListener = modelMissingListener;
    }

    public void setUploadStatsListener(UploadStatsListener listener) {
        uploadStatsListener = listener;
    }

    public SensorUtils sensorUtils;

    /**
     * Volatile so the unsynchronized callbacks see the flag set by dispose() on another thread.
     */
    public volatile boolean disposed = false;

    /**
     * Set once setData has passed data to native; later setData calls then do nothing.
     */
    public boolean faceDetectInitialized = false;

    public Context context;

    /**
     * Native handle used by nearly every native call below; it is not cleared by dispose(), so the
     * disposed flag is what guards it.
     */
    public long nativeContext;
    public long nativeSensorManager;

    /**
     * Mirrors the constructor argument and the last ignoreSensorUpdate(boolean) call, so onResume
     * can keep sensors paused.
     */
    public boolean ignoreSensorUpdate = false;

    static {
        // Loads the native libraries before any native method of this class can run.
        NativeLoader.initNativeLibraries();
    }

    /**
     * Reads the listener field once into a local, so a concurrent setter cannot turn it null
     * between the null check and the call.
     */
    private void onModelMissingCallback(int fileId, String md5) {
        if (disposed) {
            return;
        }
        ModelMissingListener modelMissingListener = this.modelMissingListener;
        if (modelMissingListener != null) {
            modelMissingListener.onModelMissing(fileId, md5);
        }
    }

    private void onUploadStatsCallback(String stats) {
        if (disposed) {
            return;
        }
        UploadStatsListener uploadStatsListener = this.uploadStatsListener;
        if (uploadStatsListener != null) {
            uploadStatsListener.uploadStats(stats);
        }
    }

    /**
     * Defaults to kFaceDetectInitAuto and to not ignoring sensor updates.
     */
    public FaceDetectorContext(Context context, FaceDetectType type) {
        this(context, type, FaceDetectInitType.kFaceDetectInitAuto);
    }

    public FaceDetectorContext(Context context, FaceDetectType type, FaceDetectInitType faceDetectInitType) {
        this(context, type, faceDetectInitType, false);
    }

    public FaceDetectorContext(Context context, FaceDetectType type, FaceDetectInitType faceDetectInitType, boolean ignoreSensorUpdate) {
        this.context = context;
        // The sensor manager is created first because both nativeInit and SensorUtils take its
        // handle.
        nativeSensorManager = nativeInitSensorManager();
        nativeContext = nativeInit(nativeSensorManager, type.getNumber(), faceDetectInitType.getNumber());

        sensorUtils = new SensorUtils(context, nativeSensorManager, ignoreSensorUpdate);
        this.ignoreSensorUpdate = ignoreSensorUpdate;
    }

    public long getNativeSensorManager() {
        return nativeSensorManager;
    }

    public SensorController getSensorController() {
        return sensorUtils;
    }

    public long getNativeContext() {
        return nativeContext;
    }

    /**
     * Returns an empty list when disposed or when native returns null.
     */
    public synchronized List<FaceDetectResult> detectFacesFromFrame(VideoFrame frame, FaceDetectorName name) {
        if (disposed) {
            return new ArrayList<>();
        }
        byte[][] results = nativeDetectFacesFromFrame(nativeContext, frame, name.getNumber());
        List<FaceDetectResult> faceResults = new ArrayList<>();
        if (results != null) {
            try {
                // Each element is one serialized result. If one fails to parse, the catch below
                // ends the loop, so the list keeps only the results parsed before it.
                for (byte[] result : results) {
                    faceResults.add(FaceDetectResult.parseFrom(result));
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return faceResults;
    }

    /**
     * A second call does nothing. The flag is set under the lock before the teardown thread
     * starts, so later synchronized calls return early instead of using handles being destroyed.
     */
    public synchronized void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sensors are released before the native context and sensor manager are destroyed.
                sensorUtils.release();
                nativeDestroy(nativeContext, nativeSensorManager);
            }
        }).start();
    }

    public synchronized void onResume() {
        // While sensor updates are ignored, resuming is skipped so the sensors stay paused.
        if (disposed || ignoreSensorUpdate) {
            return;
        }
        sensorUtils.onResume();
    }

    /**
     * Unlike onResume, this does not check ignoreSensorUpdate, because pausing is harmless either
     * way.
     */
    public synchronized void onPause() {
        if (disposed) {
            return;
        }
        sensorUtils.onPause();
    }

    /**
     * Each call returns a new callback. Its methods check the volatile flag and hold this object's
     * lock for the check and the native call.
     */
    public synchronized CaptureCallback getVideoFaceDetector() {
        return new CaptureCallback() {
            @Override
            public void onFrame(CaptureFrame captureFrame) {
                synchronized (FaceDetectorContext.this) {
                    if (disposed) {
                        return;
                    }
                    // The serialized capture frame is handed to the video detector as its config.
                    nativeSetFaceDetectConfig(nativeContext, FaceDetectorName.kVideoDetector.getNumber(), captureFrame.toByteArray());
                }
            }

            @Override
            public void onRecordingChanged(boolean isRecording) {
                synchronized (FaceDetectorContext.this) {
                    if (disposed) {
                        return;
                    }
                    // Adaptive minimum face size is switched on for the video detector while
                    // recording and off when recording stops.
                    nativeSetEnableAdaptiveMinFaceSize(nativeContext, FaceDetectorName.kVideoDetector.getNumber(), isRecording);
                }
            }
        };
    }


    /**
     * Native is told first, then the flag is stored so onResume honours it, then sensors are
     * paused or resumed to match.
     */
    public synchronized void ignoreSensorUpdate(boolean ignoreSensorUpdate) {
        if (disposed) {
            return;
        }
        nativeIgnoreSensorUpdate(nativeContext, ignoreSensorUpdate);
        this.ignoreSensorUpdate = ignoreSensorUpdate;
        if (ignoreSensorUpdate) {
            sensorUtils.onPause();
        } else {
            sensorUtils.onResume();
        }

    }


    public synchronized void setType(FaceDetectType type) {
        if (disposed) {
            return;
        }
        nativeSetType(context, nativeContext, type.getNumber());
    }

    public synchronized FaceDetectType getType() {
        // After disposal this reports kYcnnFaceDetect instead of querying the native context.
        if (disposed) {
            return FaceDetectType.kYcnnFaceDetect;
        }
        return FaceDetectType.forNumber(nativeGetType(nativeContext));
    }

    public synchronized void setData(FaceDetectType type, String data) throws KSCameraSDKException.InvalidDataException {
        if (disposed) {
            return;
        }
        // Data is passed at most once per instance.
        if (faceDetectInitialized) {
            return;
        }
        /**
         * Init the models for the first time if needed
         */
        if (CameraCompat.enabledByDefault) {
            nativeSetData(nativeContext, type.getNumber(), data);
            faceDetectInitialized = true;
        }
    }

    public synchronized void prepareImageDetector() {
        if (disposed) {
            return;
        }
        nativePrepare(nativeContext, FaceDetectorName.kImageDetector.getNumber());
    }

    public synchronized void prepareVideoDetector() {
        if (disposed) {
            return;
        }
        nativePrepare(nativeContext, FaceDetectorName.kVideoDetector.getNumber());
    }

    public synchronized void setTestDetectMode(FaceDetectMode mode) {
        if (disposed) {
            return;
        }
        nativeSetTestDetectMode(nativeContext, mode.getNumber());
    }

    /**
     * The override stays in place until clearOverrideFaceDetectMode is called.
     */
    public synchronized void setOverrideFaceDetectMode(FaceDetectMode mode) {
        if (disposed) {
            return;
        }
        nativeSetOverrideFaceDetectMode(nativeContext, mode.getNumber());
    }

    /**
     * Clears the face detect mode previously set by the setOverrideFaceDetectMode method
     */
    public synchronized void clearOverrideFaceDetectMode() {
        if (disposed) {
            return;
        }
        nativeClearOverrideFaceDetectMode(nativeContext);
    }

    /**
     * Orientation goes to the Java sensor helper, not to the native context.
     */
    public synchronized void setActivityRequestedOrientation(int orientation) {
        if (disposed) {
            return;
        }
        sensorUtils.setActivityRequestedOrientation(orientation);
    }

    public synchronized void setBusinessAndABTestParam(Business business, String abtest) {
        if (disposed) {
            return;
        }
        nativeSetBusinessAndABTestParam(nativeContext, business.getNumber(), abtest);
    }

    public synchronized void setFirstFrameValid(boolean firstFrameValid) {
        if (disposed) {
            return;
        }
        nativeSetFirstFrameValid(nativeContext, firstFrameValid);
    }

    /**
     * Returns the handle that is stored in nativeContext and passed to the later native calls.
     */
    private native long nativeInit(long nativeSensorManager, int type, int faceDetectInitType);

    private native long nativeInitSensorManager();

    private native void nativeDestroy(long nativeContext, long nativeSensorManager);

    private native byte[][] nativeDetectFacesFromFrame(long nativeContext, VideoFrame frame, int name);

    private native void nativeSetType(Context context, long nativeContext, int type);

    private native int nativeGetType(long nativeContext);

    private native void nativeSetData(long nativeContext, int type, String data);

    private native void nativePrepare(long nativeContext, int name);


    private native void nativeSetTestDetectMode(long nativeContext, int mode);

    private native void nativeSetOverrideFaceDetectMode(long nativeContext, int mode);

    private native void nativeClearOverrideFaceDetectMode(long nativeContext);

    private native void nativeSetFaceDetectEnabled(long nativeContext, int faceDetectName, boolean faceDetected);

    private native void nativeSetFaceDetectConfig(long nativeContext, int detectorName, byte[] frame);

    private native byte[] nativeGetFaceDetectConfig(long nativeContext, int detectorName);

    private native void nativeIgnoreSensorUpdate(long nativeContext, boolean ignoreSensor);

    private native void nativeSetEnableAdaptiveMinFaceSize(long nativeContext, int name, boolean enable);

    private native void nativeSetFirstFrameValid(long nativeContext, boolean firstFrameValid);

    private native void nativeSetBusinessAndABTestParam(long nativeContext, long businessNumber, String abtest);
}
