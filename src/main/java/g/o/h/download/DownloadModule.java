/*
 * Declares the download contract: fetch a message's resource from a url and report progress,
 * completion or failure through a required callback.
 */
package g.o.h.download;

import sdk.im.client.internal.transfer.DownloadApi.DownloadCallback;
import app.core.im.task.Message2;

public interface DownloadModule extends Module {
    void download(String bizId, Message2 message, String url, boolean isUseDirectUrl, boolean needOriginData, @androidx.annotation.NonNull DownloadCallback callback);
}
