/*
 * Unlike the other link rows, the website row reads its URL from WebUrls.homeUrl at tap time and
 * sets flags on the web view params.
 */
package app.settings.item;

import android.content.Intent;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.settings.R;
import com.xyz.library.inject.module.ModuleManager;

import app.config.DrawableBuilder;
import app.core.presenter.Presenter2;
import app.webutil.WebUrls;
import app.webview.data.WebViewIntentFactory;

/**
 * Makes the row transparent and opens WebUrls.homeUrl in the in-app web view on tap.
 */
public class WebsiteLinkPresenter extends Presenter2 {

    @Override
    public void onBind2(@androidx.annotation.NonNull Object model, @androidx.annotation.NonNull Object data) {
        super.onBind2(model, data);

        getView2().setBackground(DrawableBuilder.color(R.color.color_transparent).build());

        getView2().setOnClickListener(v -> {
            // Read inside the listener, so a change to WebUrls.homeUrl after binding is picked up
            // on the next tap.
            String baseUrl = WebUrls.homeUrl;
            WebViewIntentParams param = new WebViewIntentParams(baseUrl);
            // Only this row sets flags, to 1; the other link rows leave the params at their
            // default.
            param.flags = 1;
            WebViewIntentFactory intentFactory = ModuleManager.getModule(WebViewIntentFactory.class);
            Intent intent = intentFactory.createWebViewIntent(param);
            getViewContext().startActivity(intent);
        });
    }
}
