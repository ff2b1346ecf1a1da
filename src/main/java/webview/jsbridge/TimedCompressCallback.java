/*
 * ImageCompressor calls onSuccess with the compressed file's path, and the reply is built from
 * that file. The file's bounds are decoded without its pixels, and its full bytes are read and
 * encoded to base64. The page gets exactly one reply under request.mCallback: the result, or a 412
 * failure if compression or building the result fails. onStart and onCompressed do nothing.
 */
package webview.jsbridge;

import android.graphics.BitmapFactory;
import android.util.Base64;

import com.dalrario.kwik.webview.R;
import com.dalrario.kwik.yodaweb.bridge.model.result.component.JsSelectImageResult;

import app.debug.util.LogUtil;
import app.main.core.web.jsbridge.model.JsResponse;
import app.main.core.web.jsbridge.model.param.SelectImageParams;
import app.share2.JsHandler;
import app.util.file.FileNameUtils;
import app.util2.ImageCompressor;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/**
 * An image the page asked for: once compressed to the page's limits it goes back to the page as
 * base64 with its size, path and type; how long the pick and compression took since the call goes
 * to the log.
 */
public class TimedCompressCallback implements ImageCompressor.CompressCallback {
	public final JsHandler<SelectImageParams> handler;
	public final long startTime;
	public final SelectImageParams request;

	public TimedCompressCallback(JsHandler<SelectImageParams> handler, long startTime, SelectImageParams request) {
		this.handler = handler;
		this.startTime = startTime;
		this.request = request;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onCompressed(String path) {
	}

	@Override
	public void onSuccess(String filePath) {
		// Elapsed time counts from the caller's startTime, not from compression alone; e.g.
		// startTime 1000 and now 1350 logs "350 ms".
		LogUtil.logDebug("JsBridge", "selectImage compressed in " + (System.currentTimeMillis() - startTime) + " ms");
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With only bounds decoded, decodeFile returns no bitmap, so its result is ignored and
			// only outWidth and outHeight are used.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			JsSelectImageResult.ImageData image = new JsSelectImageResult.ImageData();
			image.setMWidth(options.outWidth);
			image.setMHeight(options.outHeight);
			image.setMFilePath(filePath);
			image.setMFileType(FileNameUtils.getExtension(filePath));
			// NO_WRAP keeps the base64 text on one line with no newline characters.
			image.setMBase64Image(Base64.encodeToString(Files.readAllBytes(new File(filePath).toPath()), Base64.NO_WRAP));
			JsSelectImageResult result = new JsSelectImageResult();
			result.setMImageDatas(Collections.singletonList(image));
			handler.respond(request.mCallback, result);
		} catch (Exception e) {
			// Failures while reading the file get the same failure reply as a failed compression.
			onError(e);
		}
	}

	@Override
	public void onError(Throwable e) {
		handler.respond(request.mCallback, new JsResponse(412, R.string.operation_failed));
	}
}
