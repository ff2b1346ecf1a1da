/*
 * Reports the process-protect module as available and returns a new ProcessProtectInitModule on
 * each createInitModule call, so callers never share one instance.
 */
package com.dalrario.kwik.processprotect;

import base.app.core.init.InitModule;
import lib.app.core.processprotect.ProcessProtectInitModule;

import com.dalrario.kwik.module.impl.processprotect.ProcessProtectModuleBridge;

public class ProcessProtectModuleBridgeImpl implements ProcessProtectModuleBridge {
  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public InitModule createInitModule() {
    return new ProcessProtectInitModule();
  }
}
