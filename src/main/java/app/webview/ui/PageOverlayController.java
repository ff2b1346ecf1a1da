/*
 * Switches a page between its web content and an error layout with a retry button, and shows the
 * progress dialog, alert dialogs and toasts that a page asks for. showLoading hides the web view
 * and shows the error layout, and hideToast does the reverse. The retry button calls hideToast and
 * then reloads the page. updateComponent stores each new progress dialog in the progressDialog
 * field, and hideLoading dismisses whatever that field holds. requestComponent reports how an
 * alert was closed by passing a DialogResult to the caller's callback.
 */
package app.webview.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ToastParams;

import app.bridge.page.component.DialogParams;
import app.bridge.page.component.DialogResult;
import app.bridge.page.component.LoadingParams;
import app.util.StringUtils2;
import g.o.s.page.ViewComponentManager;

/**
 * ClassName: PageOverlayController.java
 * Description: 处理加载进度、错误重试遮罩、弹窗和 Toast。
 */
public class PageOverlayController implements ViewComponentManager {

    public final View rootView;
    public View errorLayout;
    public ProgressDialog progressDialog;
    public YodaBaseWebView webView;

    public PageOverlayController(View rootView, YodaBaseWebView webView) {
        this.rootView = rootView;
        this.errorLayout = rootView.findViewById(R.id.error_layout);
        this.webView = webView;

        // Retry first brings the web view back and hides the error layout, so the page is visible
        // while it reloads.
        errorLayout.findViewById(R.id.retry_btn).setOnClickListener(view -> {
            hideToast();
            this.webView.reload();
        });
    }

    @Override
    public void hideLoading() {
        // The field is null before the first updateComponent call. A dialog the user has already
        // closed, for example by touching outside it, is skipped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void requestComponent(DialogParams dialogParams, ValueCallback<DialogResult> callback) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(rootView.getContext())
                .setTitle(dialogParams.mTitle)
                .setMessage(dialogParams.mContent);
        // Each button is added only when its flag is set. With neither flag the dialog has no
        // buttons and can be closed only by cancelling, if cancelling is allowed.
        if (dialogParams.mShowPositiveButton) {
            alertDialogBuilder.setPositiveButton(dialogParams.mPositiveText, new DialogInterface.OnClickListener() { // 点击按钮
                public void onClick(DialogInterface dialog, int which) {
                    DialogResult dialogResult = new DialogResult();
                    // The callback gets "confirm" for the positive button, "cancel" for the
                    // negative button and "mask" when the dialog is cancelled.
                    dialogResult.mTarget = "confirm";
                    callback.onReceiveValue(dialogResult);
                }
            });
        }

        if (dialogParams.mShowNegativeButton) {
            alertDialogBuilder.setNegativeButton(dialogParams.mNegativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) { // 点击取消
                    DialogResult dialogResult = new DialogResult();
                    dialogResult.mTarget = "cancel";
                    callback.onReceiveValue(dialogResult);
                }
            });
        }

        // Either flag makes the whole dialog cancelable, because the builder has a single switch.
        // For example, mDimCancelable true with mBackCancelable false still lets the back key
        // close it.
        alertDialogBuilder.setCancelable(dialogParams.mDimCancelable || dialogParams.mBackCancelable);
        if (dialogParams.mDimCancelable || dialogParams.mBackCancelable) {
            alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() { // 点击弹窗以外区域和返回键
                public void onCancel(DialogInterface dialog) {
                    DialogResult dialogResult = new DialogResult();
                    dialogResult.mTarget = "mask";
                    callback.onReceiveValue(dialogResult);
                }
            });
        }
        alertDialogBuilder.show();
    }

    @Override
    public void showLoading() {
        if (webView != null) {
            // Hides the page and shows the error layout with its retry button; no dialog is
            // involved here.
            webView.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast(ToastParams toastParams) {
        if (webView == null || toastParams == null) {
            return;
        }
        // The text always shows for Toast.LENGTH_SHORT, and a null params object is ignored.
        Toast.makeText(webView.getContext(), toastParams.mText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideToast() {
        if (webView != null) {
            // Undoes showLoading by showing the page and hiding the error layout; a toast already
            // on screen is not cancelled.
            webView.setVisibility(View.VISIBLE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every call dismisses any dialog still showing before showing a new one, so hideLoading
     * always closes the only one. Null title or text is shown as empty.
     */
    @Override
    public void updateComponent(LoadingParams loadingParams) {
        hideLoading();
        progressDialog = ProgressDialog.show(rootView.getContext(), StringUtils2.nullToEmpty(loadingParams.mTitle),
                StringUtils2.nullToEmpty(loadingParams.mText));
        // The user can close the dialog with the back key or by touching outside it, so it can
        // disappear without hideLoading being called.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
    }
}
