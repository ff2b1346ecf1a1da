/*
 * Declares two ways to build a web view Intent: from a bare URL or from a WebViewIntentParams
 * object.
 */
package com.dalrario.kwik.module.impl.webview;

import android.content.Intent;

import shared.platform.core.module.bridge.ModuleBridge;

public interface WebViewModuleBridge extends ModuleBridge {

  Intent buildIntent(String url);

  Intent buildIntent(WebViewIntentParams params);

}
