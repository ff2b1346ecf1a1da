package webview.jsbridge;

import app.core.AppSession;
import app.model.response.NoopResponse;
import app.main.core.web.jsbridge.model.JsSuccessResponse;

public class UploadSuccessConsumer implements io.reactivex.functions.Consumer<NoopResponse> {
	public final UploadContactsConsumer consumer;

	public UploadSuccessConsumer(UploadContactsConsumer consumer) {
		this.consumer = consumer;
	}

	@Override
	public void accept(NoopResponse o) throws Exception {
		AppSession.setLastUploadTime(System.currentTimeMillis());
		consumer.handler.respond(consumer.request.mCallback, new JsSuccessResponse());
	}
}
