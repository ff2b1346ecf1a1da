package webview.jsbridge;

import android.app.Activity;
import android.content.Intent;

import com.dalrario.kwik.webview.R;

import app.activity.callback.ResultCallback;
import app.main.core.web.jsbridge.model.JsRequest;
import app.main.core.web.jsbridge.model.JsResponse;
import app.main.core.web.jsbridge.model.param.CountryCodeResult;

public class CountryCodeResultCallback implements ResultCallback {
	public final SelectCountryCodeHandler handler;
	public final JsRequest request;

	public CountryCodeResultCallback(SelectCountryCodeHandler handler, JsRequest request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			String result = data.getStringExtra("COUNTRY_CODE").substring(1);
			handler.respond(request.mCallback, new CountryCodeResult(result));
			return;
		}
		handler.respond(request.mCallback, new JsResponse(0, R.string.user_canceled));
	}
}
