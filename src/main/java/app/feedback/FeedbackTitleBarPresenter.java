/*
 * Adds a custom action to the title bar; tapping it logs a feedback click and opens the feedback
 * page in a web view. onViewAttached must run before onModelBound, because onModelBound registers
 * the tap handler on mProvider and only onViewAttached assigns that field.
 */
package app.feedback;

import android.content.Intent;

import com.dalrario.kwik.login.widget.titlebar.TitleBarView;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.xyz.library.inject.module.ModuleManager;

import app.login.account.widget.TitleBarProvider;
import g.m.d.f1.analytics.LoginEventReporter;
import app.core.presenter.Presenter2;
import app.webutil.WebUrlBuilder;
import app.webutil.WebUrls;
import app.webview.data.WebViewIntentFactory;

public class FeedbackTitleBarPresenter extends Presenter2<Object, Object>
{

    public TitleBarView mTitleBarView;
    public TitleBarProvider mProvider;

    @Override
    public void onModelBound(Object context, Object owner)
    {
        super.onModelBound(context, owner);
        mProvider.showCustom((v) ->{
            onFeedbackClick();
        });
    }

    @Override
    public void onViewAttached()
    {
        super.onViewAttached();
        // The attached view must be a TitleBarView, and its adapter must be a TitleBarProvider, or
        // these casts throw ClassCastException.
        mTitleBarView = (TitleBarView)getView2();
        mProvider = (TitleBarProvider) mTitleBarView.getAdapter();
    }

    public void onFeedbackClick()
    {
        LoginEventReporter.logFeedbackLinkClick();
        openFeedback();
    }

    public final void openFeedback()
    {
        String hotFeedbackUrl = WebUrlBuilder.buildH5Url(WebUrls.feedbackUrl, 1);
        WebViewIntentParams params = new WebViewIntentParams(hotFeedbackUrl, "ks://feedback");
        Intent intent = (ModuleManager.getModule(WebViewIntentFactory.class)).createWebViewIntent(params);
        getViewContext().startActivity(intent);
    }
}
