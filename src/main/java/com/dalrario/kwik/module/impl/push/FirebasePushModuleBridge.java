package com.dalrario.kwik.module.impl.push;

import common.app.core.init.InitModule;
import common.app.core.module.bridge.ModuleBridge;

/**
 * Bridge that exposes the Firebase push init module.
 */
public interface FirebasePushModuleBridge extends ModuleBridge {
    InitModule createFirebasePushInitModule();
}
