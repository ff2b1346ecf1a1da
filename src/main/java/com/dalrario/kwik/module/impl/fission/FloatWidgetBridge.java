/*
 * A module bridge contract for a floating widget. It configures the widget from an EncourageConfig
 * and adds, removes or sets its visibility per Activity. It refreshes the widget to a
 * FloatViewStatus and controls rotation, animations, video event and player sync, and teardown.
 */
package com.dalrario.kwik.module.impl.fission;

import android.app.Activity;

import shared.platform.core.module.bridge.ModuleBridge;

import com.dalrario.kwik.model.EncourageConfig;

public interface FloatWidgetBridge extends ModuleBridge {

    void updateByConfig(EncourageConfig config);

    void initData();

    void releaseRotateSchedule();

    void pauseRotate();

    void resumeRotate(boolean isUseDelay);

    void addWidget(Activity activity);

    void removeWidget(Activity activity);

    void setWidgetVisible(Activity activity, int visibility);

    void refreshFloatView(Activity activity, FloatViewStatus floatViewStatus);

    void guideLoginAnim(Activity activity);

    void synVideoEvent(boolean isUseDelay);

    void destroy();

    void sycPlayer(boolean needPlayVideo);

    void resetFloatLottieAnim(Activity activity);
}
