/*
 * Single-method contract that builds a web view Intent from non-null WebViewIntentParams.
 */
package app.webview.data;

import android.content.Intent;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;

public interface WebViewIntentFactory {
  Intent createWebViewIntent(@androidx.annotation.NonNull WebViewIntentParams params);
}
