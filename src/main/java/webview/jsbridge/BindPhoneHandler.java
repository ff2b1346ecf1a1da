package webview.jsbridge;

import android.content.Intent;

import com.dalrario.kwik.webview.WebViewActivity;
import com.xyz.library.inject.module.ModuleManager;

import app.share.intent.IntentFactory;
import app.main.core.web.jsbridge.model.JsRequest;
import app.share2.JsHandler;

public class BindPhoneHandler extends JsHandler<JsRequest> {
	public final JsBridge jsBridge;

	public BindPhoneHandler(JsBridge jsBridge, WebViewActivity activity) {
		super(activity);

		this.jsBridge = jsBridge;
	}

	@Override
	public void handle(JsRequest request) throws Exception {
		Intent intent = ModuleManager.getModule(IntentFactory.class).createTargetIntent(jsBridge.activity, null);

		jsBridge.activity.startResultActivity(intent, 2, new BindPhoneResultCallback(this, request));
	}
}
