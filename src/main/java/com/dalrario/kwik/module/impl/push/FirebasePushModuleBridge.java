/*
 * Bridge interface that adds one method, which supplies the Firebase push init module.
 */
package com.dalrario.kwik.module.impl.push;

import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;

public interface FirebasePushModuleBridge extends ModuleBridge {
    InitModule createFirebasePushInitModule();
}
