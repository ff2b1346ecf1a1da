package webview.jsbridge;

import android.content.Intent;

import com.dalrario.kwik.webview.R;
import com.dalrario.kwik.webview.WebViewActivity;
import com.xyz.library.inject.module.ModuleManager;

import app.module.api.intent.IntentFactory;
import app.main.core.web.jsbridge.model.JsRequest;
import app.share2.JsHandler;

public class SelectCountryCodeHandler extends JsHandler<JsRequest> {
	public final JsBridge jsBridge;

	public SelectCountryCodeHandler(JsBridge jsBridge, WebViewActivity activity) {
		super(activity);

		this.jsBridge = jsBridge;
	}

	@Override
	public void handle(JsRequest request) throws Exception {
		Intent intent = ModuleManager.getModule(IntentFactory.class).createIntent(jsBridge.activity);

		jsBridge.activity.startResultActivity(intent, 1, new CountryCodeResultCallback(this, request));
		jsBridge.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
	}
}
