/*
 * Bridge interface that adds one method, which supplies the process-protect init module.
 */
package com.dalrario.kwik.module.impl.processprotect;

import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;

public interface ProcessProtectModuleBridge extends ModuleBridge {
    InitModule createInitModule();
}
