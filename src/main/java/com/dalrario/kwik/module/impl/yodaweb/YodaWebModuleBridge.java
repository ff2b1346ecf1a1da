/*
 * Declares the web module's hooks: creating an InitModule, building an Intent from one string, and
 * creating a WebFragment for a given URL.
 */
package com.dalrario.kwik.module.impl.yodaweb;

import android.content.Intent;

import shared.core.app.base.fragment.WebFragment;
import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;

public interface YodaWebModuleBridge extends ModuleBridge {

  InitModule createInitModule();

  Intent buildIntent(String s);

  WebFragment createWebFragment(String url);
}
