package webview.jsbridge;

import android.annotation.SuppressLint;

import com.dalrario.kwik.webview.R;

import app.main.core.web.jsbridge.model.JsResponse;
import app.main.core.web.jsbridge.model.JsSuccessResponse;
import app.main.core.web.jsbridge.model.param.UploadVideoParams;
import app.share2.JsHandler;
import app.util2.ImageCompressor;
import app.yoda.publish.FileUploader;

/**
 * An image the page asked to have picked and uploaded: once compressed to the page's size limit it
 * is uploaded with the page's token, and the page hears whether that worked.
 */
public class ImageCompressCallback implements ImageCompressor.CompressCallback {
	public final JsHandler<UploadVideoParams> handler;
	public final UploadVideoParams params;

	public ImageCompressCallback(JsHandler<UploadVideoParams> handler, UploadVideoParams params) {
		this.handler = handler;
		this.params = params;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onCompressed(String path) {
	}

	@Override
	@SuppressLint("CheckResult")
	public void onSuccess(String filePath) {
		FileUploader.uploadFile(params.mToken, filePath, (current, total, extraData) -> false).subscribe(
				response -> handler.respond(params.mCallback, new JsSuccessResponse()),
				e -> handler.respond(params.mCallback, new JsResponse(412, R.string.operation_failed)));
	}

	@Override
	public void onError(Throwable e) {
		handler.respond(params.mCallback, new JsResponse(412, R.string.operation_failed));
	}
}
