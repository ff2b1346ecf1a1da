package com.dalrario.kwik.module.impl.pushzt;

import common.app.core.init.InitModule;
import common.app.core.module.bridge.ModuleBridge;

/**
 * Bridge that exposes only a push init module.
 */
public interface PushZtModuleBridge extends ModuleBridge {
    InitModule createPushInitModule();
}
