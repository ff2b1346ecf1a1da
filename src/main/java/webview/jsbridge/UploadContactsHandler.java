package webview.jsbridge;

import android.annotation.SuppressLint;

import com.dalrario.kwik.webview.WebViewActivity;

import app.media.util.ContactsCollector;
import app.ui.loading.LoadingTransformer;
import app.main.core.web.jsbridge.model.JsRequest;
import app.share2.JsHandler;

import io.reactivex.internal.functions.Functions;

public class UploadContactsHandler extends JsHandler<JsRequest> {
	public final JsBridge jsBridge;

	public UploadContactsHandler(JsBridge jsBridge, WebViewActivity activity) {
		super(activity);

		this.jsBridge = jsBridge;
	}

	@Override
	@SuppressLint("CheckResult")
	public void handle(JsRequest request) throws Exception {
		LoadingTransformer.Builder b = new LoadingTransformer.Builder(jsBridge.activity);

		ContactsCollector.collectContactsAsync(null, false).compose(new LoadingTransformer<>(b)).subscribe(
			new UploadContactsConsumer(this, request), Functions.emptyConsumer()
		);
	}
}
