package app.core.im.resource;

import app.core.im.task.Message2;
import app.core.im.upload.ImSubBizManager;
import g.o.h.download.DownloadModule;
import g.o.h.download.ModuleRegistry;
import sdk.im.client.internal.transfer.DownloadApi;

/**
 * Fetches the file behind a message's resource uri (ks://namespace/id) through the IM SDK's
 * downloader, so it is at hand before the message is shown; where it went is kept by the
 * downloader (UriCache). Failures go to the callback.
 */
public final class ResourceLoader {
    private static final ResourceLoader INSTANCE = new ResourceLoader();

    public interface Callback {
        void onFailure(int errorCode, String errorMessage);
    }

    public static ResourceLoader getInstance() {
        return INSTANCE;
    }

    public void load(String subBiz, Message2 message, String uri, boolean isUseDirectUrl, boolean needOriginData,
                     final Callback callback) {
        ImSubBizManager manager = ImSubBizManager.getInstance(subBiz);
        DownloadModule downloader = ModuleRegistry.findDownloader(manager.config);
        if (downloader == null) {
            callback.onFailure(-1, "no downloader");
            return;
        }
        downloader.download(subBiz, message, uri, isUseDirectUrl, needOriginData, new DownloadApi.DownloadCallback() {
            @Override
            public void onComplete(int id, String path) {
            }

            @Override
            public void onError(int id, Throwable throwable, int code) {
                callback.onFailure(code, throwable == null ? "" : String.valueOf(throwable.getMessage()));
            }
        });
    }
}
