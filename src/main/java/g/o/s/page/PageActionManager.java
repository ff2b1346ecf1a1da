/*
 * Abstract page-level actions a host implements: pull-down and loading state, error page, SSL
 * error handling, file chooser and its result, buttons, title, and launch model updates.
 */
package g.o.s.page;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.PullDownTypeParams;
import com.kwai.yoda.model.PullLoadingResultParams;

public abstract class PageActionManager {

    public abstract void setPullDownType(PullDownTypeParams pullDownTypeShowParams);

    // Error Page 设置
    public abstract void setErrorPage(String errorPage);

    public abstract boolean onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);

    // 文件选择
    public abstract void openFileChooser(String s, boolean b, ValueCallback<Uri[]> callback, ValueCallback<Uri> callback1);

    public abstract void onLaunchModelUpdate(LaunchModel launchModel);

    public abstract void setPullLoadingResult(PullLoadingResultParams params);

    public abstract void setButton(ButtonParams params);

    public abstract void setPageTitle(String title);

    /**
     * Takes any number of URIs, including none.
     */
    public abstract void setFileResult(Uri... srcResults);
}
