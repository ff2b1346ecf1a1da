package webview.jsbridge;

import com.dalrario.kwik.webview.R;

import app.main.core.web.jsbridge.model.JsResponse;

public class UploadErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
	public final UploadContactsConsumer consumer;

	public UploadErrorConsumer(UploadContactsConsumer consumer) {
		this.consumer = consumer;
	}

	@Override
	public void accept(Throwable throwable) throws Exception {
		consumer.handler.respond(consumer.request.mCallback,
				new JsResponse(412, R.string.operation_failed));
	}
}
