/*
 * Feeds the device's motion sensors into a native sensor manager identified by a long handle. The
 * constructor looks up the linear acceleration, gyroscope, gravity and rotation vector sensors
 * and, unless told not to, registers for them. onSensorChanged converts each event and passes it
 * to one native update call. onPause and onResume toggle registration under the object's lock.
 * release unregisters, marks the object disposed and zeroes the handle, after which every entry
 * point returns early. Gravity handling depends on the display rotation, which follows the screen
 * unless a fixed portrait or landscape orientation was requested.
 */
package com.kwai.camerasdk.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.kwai.camerasdk.log.Log;

import app.camera.compat.CameraCompat;
import app.camera.core.SensorController;
import app.camera.core.NativeLoader;

@Keep
public class SensorUtils implements SensorEventListener, SensorController {
  public static final String TAG = "DaenerysSensorUtils";
  public Sensor accelertion_sensor_;
  public Sensor gyro_sensor_;
  public Sensor gravity_sensor_;
  public Sensor rotation_sensor_;
  public static final float G = 9.81f;
  public SensorManager sensorManager;
  /**
   * Handle passed to every native call; zero after release.
   */
  public long native_sensor_manager = 0;
  public volatile boolean disposed = false;
  /**
   * Starts true so that the first onResume registers the listeners; onPause and onResume each act
   * only when this flag flips.
   */
  public volatile boolean paused = true;
  public Context context;
  /**
   * Last rotation read from the display, as a Surface.ROTATION_* value; it stays frozen while a
   * fixed orientation is requested.
   */
  public long displayRotation = 0;
  public Display display_;
  /**
   * Stays -1 until set; only the portrait or landscape values stop onSensorChanged from re-reading
   * the display rotation.
   */
  public volatile int activityRequestedOrientation = -1;

  static {
    NativeLoader.initNativeLibraries();
  }

  public SensorUtils(Context c, long native_sensor_manager) {
    this(c, native_sensor_manager, false);
  }

  public SensorUtils(Context c, long native_sensor_manager_, final boolean init_disabled) {
    native_sensor_manager = native_sensor_manager_;
    context = c;

    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    accelertion_sensor_ = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
    gyro_sensor_ = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    gravity_sensor_ = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
    rotation_sensor_ = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

    display_ = getDisplay();
    if (display_ != null) {
      displayRotation = display_.getRotation();
    }
    Log.i(TAG, "displayRotation = " + displayRotation);

    // With init_disabled the listeners stay off until a caller invokes onResume.
    if (!init_disabled) {
      onResume();
    }
  }

  private Display getDisplay() {
    if (context == null) {
      return null;
    }
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      return windowManager.getDefaultDisplay();
    }
    return null;
  }

  public int getDisplayOrientationAngle() {
    if (disposed) {
      return 0;
    }
    // The native side reports an angle, and the result is its complement within a full turn, so 90
    // becomes 270.
    return 360 - nativeGetSensorOrientation90(native_sensor_manager);
  }

  public synchronized void onPause() {
    if (disposed || paused) {
      return;
    }

    paused = true;

    if (sensorManager != null) {
      sensorManager.unregisterListener(this, gyro_sensor_);
      sensorManager.unregisterListener(this, accelertion_sensor_);
      sensorManager.unregisterListener(this, rotation_sensor_);
      sensorManager.unregisterListener(this, gravity_sensor_);
      Log.i(TAG, "onPause unregisterListener");
    }
  }

  public synchronized void onResume() {
    if (disposed || !paused) {
      return;
    }

    // paused is cleared before registering, so if registration throws, the exception is only
    // logged and the flag stays false.
    paused = false;

    if (sensorManager != null) {
      try {
        sensorManager.registerListener(this, accelertion_sensor_, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, gyro_sensor_, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, rotation_sensor_, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, gravity_sensor_, SensorManager.SENSOR_DELAY_NORMAL);
        Log.i(TAG, "registerListener");
      } catch (Exception exception) {
        exception.printStackTrace();
        Log.e(TAG, "sensorManager register failed, the function may be not effect");
      }
    }
  }

  @Override
  public synchronized void onSensorChanged(SensorEvent event) {
    if (disposed) {
      return;
    }

    if (event.sensor == null) {
      return;
    }

    if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
      // Gravity is negated and scaled to units of g. A device held upright in portrait reports
      // about +9.81 on y, which gives y = -1.
      float x = -event.values[0] / G;
      float y = -event.values[1] / G;
      float z = -event.values[2] / G;

      // With a fixed portrait or landscape request the rotation from the last read is kept;
      // otherwise it follows the display on each event.
      if (activityRequestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
          && activityRequestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        displayRotation = display_.getRotation();
      }
      // On an upside-down display both screen axes are mirrored.
      if (displayRotation == Surface.ROTATION_180) {
        x = -x;
        y = -y;
      }
      // One device model, matched by CameraCompat, also needs x mirrored.
      if (CameraCompat.isVivoX9()) {
        x = -x;
      }

      nativeSensorUpdateOrientation(native_sensor_manager, x, y, z);
    } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
      float x = event.values[0];
      float y = event.values[1];
      float z = event.values[2];
      nativeSensorUpdateRotationRate(native_sensor_manager, x, y, z);
    } else if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
      float x = event.values[0];
      float y = event.values[1];
      float z = event.values[2];
      nativeSensorUpdateAcceleration(native_sensor_manager, x, y, z);
    } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
      float[] rotMat = new float[4];

      // A rotation vector longer than four values is copied into a zero-filled 16-float array,
      // keeping at most its first 16 values, before the quaternion is taken.
      if (event.values.length > 4) {
        float[] truncatedRotationVector = new float[16];
        if (event.values.length <= 16) {
          System.arraycopy(event.values, 0, truncatedRotationVector, 0, event.values.length);
        } else {
          System.arraycopy(event.values, 0, truncatedRotationVector, 0, 16);
        }
        SensorManager.getQuaternionFromVector(rotMat, truncatedRotationVector);
      } else {
        SensorManager.getQuaternionFromVector(rotMat, event.values);
      }

      // getQuaternionFromVector writes w first, while the native call takes x, y, z and then w.
      nativeSensorUpdateQuaternion(native_sensor_manager, rotMat[1], rotMat[2], rotMat[3], rotMat[0]);

      float[] matRet = new float[16];
      // matRet is a 4x4 row-major matrix, so indices 0, 1, 2, 6 and 10 are R00, R01, R02, R12 and
      // R22.
      SensorManager.getRotationMatrixFromVector(matRet, event.values);

      float temp = 0;
      // Euler angles are taken from the matrix. x comes from R12 and R22. cos(y) is recovered by
      // dividing R22 by cos(x), or R12 by sin(x) when cos(x) is near zero. Then y = atan2(-R02,
      // cos(y)) and z = atan2(R01, R00). For the identity matrix: x = 0, temp = 1, y = atan2(0, 1)
      // = 0 and z = 0.
      float x = (float) Math.atan2(matRet[6], matRet[10]);
      temp = (float) Math.cos(x);
      float z = (float) Math.sin(x);
      float y = 0.0f;
      if (Math.abs(temp) < 0.01f) {
        y = matRet[6] / z;
      } else {
        y = matRet[10] / temp;
      }
      y = (float) Math.atan2(-matRet[2], y);
      temp = (float) Math.atan2(matRet[1], matRet[0]);
      z = temp;

      nativeSensorUpdateRotation(native_sensor_manager, x, -y, z);
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  public synchronized void release() {
    if (!disposed) {
      // onPause must run first because it returns early once disposed is set.
      onPause();
      disposed = true;
      // release is synchronized with onSensorChanged, so a late event sees disposed and never
      // reaches native code with the zeroed handle.
      sensorManager = null;
      native_sensor_manager = 0;
      Log.i(TAG, "release");
    }
  }

  @SuppressWarnings("unused")
  public void setActivityRequestedOrientation(int requestedOrientation) {
    if (disposed) {
      return;
    }

    activityRequestedOrientation = requestedOrientation;
    Log.i(TAG, "setActivityRequestedOrientation = " + requestedOrientation);
  }

  private native void nativeSensorUpdateAcceleration(long nativeSensorManager, float x, float y, float z);

  private native void nativeSensorUpdateRotationRate(long nativeSensorManager, float pitch, float yaw, float roll);

  private native void nativeSensorUpdateOrientation(long nativeSensorManager, float x, float y, float z);

  private native void nativeSensorUpdateQuaternion(long nativeSensorManager, float x, float y, float z, float w);

  private native void nativeSensorUpdateRotation(long nativeSensorManager, float x, float y, float z);

  private native int nativeGetSensorOrientation90(long nativeSensorManager);
}
