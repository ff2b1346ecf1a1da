/*
 * Per-page state that a host exposes: launch model, policy checker, lifecycle emitter, title bar
 * height, web clients and the manager provider.
 */
package g.o.s.page;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.kwai.yoda.model.LaunchModel;

import androidx.annotation.NonNull;
import yoda.hybrid.HybridPolicy;

import io.reactivex.Emitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 页面上下文，保存页面的一些参数
 */
public interface PageContext {
    /**
     * 获取页面启动参数
     *
     * @return 页面启动参数
     */
    LaunchModel getLaunchModel();

    HybridPolicy createPolicyChecker();

    @NonNull
    LifeCycler getLifeCycler();

    //获取客户端的标题栏高度
    int getTitleBarHeight();

    WebChromeClient getWebChromeClient();

    WebViewClient getWebViewClient();

    ManagerProvider getManagerProvider();

    /**
     * 用于外部监听页面生命周期
     */
    interface LifeCycler extends Emitter<String>, ObservableOnSubscribe<String> {

    }
}
