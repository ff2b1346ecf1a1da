package webview.jsbridge;

import app.net.retrofit.NetworkServices;
import app.main.core.web.jsbridge.model.JsRequest;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;

public class UploadContactsConsumer implements i.a.c0.g_2<String> {
	public final UploadContactsHandler handler;
	public final JsRequest request;

	public UploadContactsConsumer(UploadContactsHandler handler, JsRequest request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void a(String jsonString) throws Exception {
		String base64Res = "";
		try {
			r.a.b.a.a.a.a base64 = new r.a.b.a.a.a.a();
			base64Res = base64.h(jsonString.getBytes("UTF-8"));
		} catch (Throwable ignored) {

		}
		NetworkServices.getHttpsService().uploadContacts(base64Res, false).map(new ResponseMapper<>()).observeOn(RxSchedulers.AppSchedulers)
				.subscribe(new UploadSuccessConsumer(this), new UploadErrorConsumer(this));
	}
}
