package webview.jsbridge;

import com.dalrario.kwik.webview.R;

import app.main.core.web.jsbridge.model.JsResponse;

public class UploadErrorConsumer implements i.a.c0.g_2<Throwable> {
	public final UploadContactsConsumer consumer;

	public UploadErrorConsumer(UploadContactsConsumer consumer) {
		this.consumer = consumer;
	}

	@Override
	public void a(Throwable throwable) throws Exception {
		consumer.handler.respond(consumer.request.mCallback,
				new JsResponse(412, R.string.operation_failed));
	}
}
