/*
 * Copies a shortened form of the shared link to the clipboard. The link text comes in as the
 * result name. It goes through the short-URL loader, and the clipboard write and toast happen when
 * shortening ends.
 */
package app.share.platform2;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.util.ToastUtil;

import app.page.ThemedPageActivity;
import app.share.flow.ShortUrlLoader;
import app.share.flow.ShortenListeners;
import share.callback.ShareTarget;
import share.platform.handler.ResultShareHandler;
import app.util2.Clipboard;

import io.reactivex.internal.functions.Functions;

public class CopyLinkTarget extends ResultShareHandler {
    public CopyLinkTarget(@androidx.annotation.NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void onResult(int id, String name, Object content) {
        // An empty or null name means there is no link to copy, so nothing is shortened.
        if (TextUtils.isEmpty(name)) return;
        copyToClipboard(name);
    }

    /**
     * The lint suppression is there because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    public final void copyToClipboard(String text) {
        ShortUrlLoader.shortenUrl(text, new ShortUrlLoader.ShortenListener() {
            @Override
            public void onShortenStart() {
                ShortenListeners.notifyShortenStart(this);
            }

            @Override
            public void onShortenEnd(boolean isSuccess, Throwable error, String url) {
                // The url passed to onShortenEnd is the one copied, and isSuccess and error are
                // not checked.
                Clipboard.copyText(url);
                ToastUtil.normal(R.string.copyed_to_clipboard);
            }
        }).subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
    }

    @Override
    public void configure(ShareTarget.ShareItemBuilder share2Builder) {
        share2Builder.setSubtitle("share_copylink");
        share2Builder.setPath("share_copylink");
        share2Builder.setUrl("share_copylink");
        share2Builder.setType(R.id.platform_id_copylink);
        share2Builder.setRetry(true);
    }
}
