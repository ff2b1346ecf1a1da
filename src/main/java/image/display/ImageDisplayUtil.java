package image.display;

import android.net.Uri;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;

import app.core.im.task.VideoMessage;
import app.chat.util.UriCache;
import com.sdk.im.upload.manager.UploadManager;

import java.io.File;
import java.util.Objects;

public final class ImageDisplayUtil {

    public static void showImage(KwaiImageView view, VideoMessage message) {
        Uri cacheUri = UriCache.getInstance().getUri(message);
        if (cacheUri != null) {
            view.setUriImage(cacheUri);
            return;
        }

        loadNetworkImage(view, message);
    }

    public static void loadNetworkImage(KwaiImageView view, VideoMessage message) {
        if (message.getUri().startsWith("ks://")) {
            view.setImageResource(R.drawable.background_album_noimage);
            UploadManager.getInstance().submit("", message, message.getUri(), true, true, new UploadManager.TaskCallback() {
                @Override
                public void onSuccess(int taskId, String path) {
                    // The view's tag must still equal this message, so a view reused for another
                    // message during the fetch keeps its new image. Callers must tag the view with
                    // the message for the result to appear.
                    if (Objects.equals(view.getTag(), message)) {
                        view.setFileImage(new File(path), 0, 0);
                    }
                }

                @Override
                public void onProgress(int taskId, int progress, int total) {
                    //不需要显示进度
                    String s = "task:" + taskId + " on progress:" + progress;
                }
            });
            return;
        }

        view.setImageUrl(message.getUri());
    }
}
