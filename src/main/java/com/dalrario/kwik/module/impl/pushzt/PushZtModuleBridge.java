/*
 * Bridge interface that adds one method, which supplies an init module for this push module.
 */
package com.dalrario.kwik.module.impl.pushzt;

import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;

public interface PushZtModuleBridge extends ModuleBridge {
    InitModule createPushInitModule();
}
