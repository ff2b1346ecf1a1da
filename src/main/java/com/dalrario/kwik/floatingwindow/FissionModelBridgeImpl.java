/*
 * Implements FissionModelBridge by forwarding each call: availability is fixed at true, the
 * guide-login popup is delegated to SoundPlayer.showGuideLoginPopup, and init-module creation
 * returns an ActivityState.
 */
package com.dalrario.kwik.floatingwindow;

import android.view.View;

import base.app.main.fission.ActivityState;
import base.app.main.fission.popup.SoundPlayer;
import base.app.core.init.InitModule;

import com.dalrario.kwik.module.impl.fission.FissionModelBridge;

public class FissionModelBridgeImpl implements FissionModelBridge {
    @Override
    // com.dalrario.kwik.module.impl.fission.FissionModelBridge
    public boolean isAvailable() {
        return true;
    }

    @Override
    // com.dalrario.kwik.module.impl.fission.FissionModelBridge
    public void showHomeGuideLoginPopup(View view) {
        SoundPlayer.showGuideLoginPopup(view);
    }

    @Override
    // com.dalrario.kwik.module.impl.fission.FissionModelBridge
    public InitModule createFissionInitModule() {
        // Builds a new instance on every call; nothing is cached.
        return new ActivityState();
    }
}
