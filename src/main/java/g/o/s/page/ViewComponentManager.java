/*
 * Native UI pieces a page can drive: a loading indicator, toasts, dialogs answered through a
 * ValueCallback with a DialogResult, and updates from LoadingParams.
 */
package g.o.s.page;

import android.webkit.ValueCallback;

import com.kwai.yoda.model.ToastParams;

import app.bridge.page.component.DialogParams;
import app.bridge.page.component.DialogResult;
import app.bridge.page.component.LoadingParams;

public interface ViewComponentManager {
    //显示Loading
    void showLoading();

    //隐藏Loading
    void hideLoading();

    //显示toast
    void showToast(ToastParams toastParams);

    void hideToast();

    //请求原生弹窗
    void requestComponent(DialogParams dialogParams, ValueCallback<DialogResult> callback);

    void updateComponent(LoadingParams loadingParams);
}
