package webview.jsbridge;

import android.app.Activity;
import android.content.Intent;

import com.dalrario.kwik.webview.R;

import app.activity.callback.ResultCallback;
import app.main.core.web.jsbridge.model.JsRequest;
import app.main.core.web.jsbridge.model.JsResponse;
import app.main.core.web.jsbridge.model.JsSuccessResponse;

public class BindPhoneResultCallback implements ResultCallback {
	public final BindPhoneHandler handler;
	public final JsRequest request;

	public BindPhoneResultCallback(BindPhoneHandler handler, JsRequest request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			handler.respond(request.mCallback, new JsSuccessResponse());
		} else {
			handler.respond(request.mCallback, new JsResponse(0, R.string.user_canceled));
		}
	}
}
