/*
 * A module bridge contract that supplies an InitModule and shows a login guide popup anchored to a
 * given View.
 */
package com.dalrario.kwik.module.impl.fission;

import android.view.View;

import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;

public interface FissionModelBridge extends ModuleBridge {

    InitModule createFissionInitModule();

    void showHomeGuideLoginPopup(View target);
}
