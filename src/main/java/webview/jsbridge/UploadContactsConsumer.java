package webview.jsbridge;

import app.net.retrofit.NetworkServices;
import app.main.core.web.jsbridge.model.JsRequest;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;

import io.reactivex.functions.Consumer;

import org.apache.commons.codec.binary.Base64;

public class UploadContactsConsumer implements Consumer<String> {
	public final UploadContactsHandler handler;
	public final JsRequest request;

	public UploadContactsConsumer(UploadContactsHandler handler, JsRequest request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void accept(String jsonString) throws Exception {
		String base64Res = "";
		try {
			Base64 base64 = new Base64();
			base64Res = base64.encodeAsString(jsonString.getBytes("UTF-8"));
		} catch (Throwable ignored) {

		}
		NetworkServices.getHttpsService().uploadContacts(base64Res, false).map(new ResponseMapper<>()).observeOn(RxSchedulers.AppSchedulers)
				.subscribe(new UploadSuccessConsumer(this), new UploadErrorConsumer(this));
	}
}
