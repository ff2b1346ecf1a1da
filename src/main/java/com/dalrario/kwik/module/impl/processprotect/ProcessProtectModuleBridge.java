package com.dalrario.kwik.module.impl.processprotect;

import common.app.core.init.InitModule;
import common.app.core.module.bridge.ModuleBridge;

/**
 * Bridge that exposes only the process protect init module.
 */
public interface ProcessProtectModuleBridge extends ModuleBridge {
    InitModule createInitModule();
}
