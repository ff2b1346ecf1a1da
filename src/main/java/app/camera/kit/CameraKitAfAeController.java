/*
 * Drives focus and metering for a Huawei CameraKit session by turning the controller's AFAE modes
 * into setFocus calls on session.mode. A local mode field records Auto or Tap, so repeated
 * requests for the current mode are ignored. Each method that touches the session first checks
 * hasSession and returns silently without one. Exposure compensation isn't offered: the getters
 * report 0 and the setter does nothing.
 */
package app.camera.kit;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;
import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

import app.camera.core.Resolution;
import camera.output.CameraUtils;

@TargetApi(Build.VERSION_CODES.P)
public class CameraKitAfAeController implements AFAEController {


    public final CameraKitSession session;
    public AFAEMode mode = AFAEMode.Auto;

    public CameraKitAfAeController(CameraKitSession session) {
        this.session = session;
    }

    @Override
    public AFAEMode getAFAEMode() {
        return mode;
    }

    public final boolean hasSession() {
        return session != null && session.mode != null;
    }

    /**
     * Resets only the recorded mode and sends nothing to the session, so the next setAFAEAutoMode
     * call after a reset returns early.
     */
    @Override
    public void reset() {
        mode = AFAEMode.Auto;
    }


    /**
     * The flag is only logged. Leaving Tap sends the auto focus value twice, through focusAuto and
     * then through applyFocusMode.
     */
    @Override
    public void setAFAEAutoMode(boolean supportAutoFace) {
        if (!hasSession()) return;

        Log.d("CameraKitAFAEController", "setAFAEAutoMode enableAutoFace = " + supportAutoFace);
        // 对焦模式发生变化时才响应
        if (this.mode == AFAEMode.Auto) return;
        this.mode = AFAEMode.Auto;
        focusAuto();
        applyFocusMode(this.mode);
    }

    public final void focusAuto() {
        session.mode.setFocus(1, null);
    }

    @Override
    public void setAFAETapMode() {
        if (!hasSession()) return;

        if (this.mode == AFAEMode.Tap) return;
         this.mode = AFAEMode.Tap;
         applyFocusMode(this.mode);
    }

    /**
     * Maps each region from preview coordinates (width by height, with the display layout) into
     * session coordinates and keeps the one with the highest weight. Ties keep the earlier region,
     * and the first region is taken even if its weight is negative: with weights {3, 7, 7} the
     * second region wins. An empty array sends a null region, and the recorded mode is left
     * unchanged.
     */
    @Override
    public void setAFAEMeteringRegions(Rect[] rects, int[] ints, int width, int height, DisplayLayout displayLayout) {
        if (!hasSession()) return;

        // 选取权重最大的区域
        int max = -1;
        Rect result = null;
        for (int i = 0; i < rects.length; i++) {
            Matrix matrix = session.getTransformMatrix(new Resolution(width, height), displayLayout);
            RectF rectF = new RectF();
            matrix.mapRect(rectF, CameraUtils.toRectF(rects[i]));
            Rect rect = CameraUtils.toRect(rectF);
            if (max < 0 || ints[i] > max) {
                max = ints[i];
                result = rect;
            }
        }

        session.mode.setFocus(2, result);
    }

    /**
     * Auto maps to 1 and Tap to 2, the same values that focusAuto and setAFAEMeteringRegions pass;
     * any other mode falls back to 1.
     */
    public final void applyFocusMode(AFAEMode mode) {
        int value = 1;
        switch (mode) {
            case Auto:
                value = 1;
                break;
            case Tap:
                value = 2;
                break;

        }
        session.mode.setFocus(value, null);

    }


    @Override
    public float getExposureValueStep() {
        return 0;
    }

    @Override
    public int getMinAECompensation() {
        return 0;
    }

    @Override
    public int getMaxAECompensation() {
        return 0;
    }

    @Override
    public float getAECompensation() {
        return 0;
    }

    @Override
    public void setAECompensation(float v) {

    }
}
