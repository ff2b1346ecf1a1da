/*
 * Makes its row transparent and, on tap, opens a fixed social page URL in the in-app web view.
 */
package app.settings.item;

import android.content.Intent;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.settings.R;
import com.xyz.library.inject.module.ModuleManager;

import app.config.DrawableBuilder;
import app.core.presenter.Presenter2;
import app.webview.data.WebViewIntentFactory;

public class FacebookLinkPresenter extends Presenter2 {

    @Override
    public void onBind2(@androidx.annotation.NonNull Object model, @androidx.annotation.NonNull Object data) {
        super.onBind2(model, data);

        getView2().setBackground(DrawableBuilder.color(R.color.color_transparent).build());

        getView2().setOnClickListener(v -> {
            String baseUrl = "https://www.facebook.com/SampleAppOfficial/?modal=admin_todo_tour";
            WebViewIntentParams param = new WebViewIntentParams(baseUrl);
            // The web view factory is looked up through ModuleManager on each tap rather than once
            // at bind time.
            WebViewIntentFactory intentFactory = ModuleManager.getModule(WebViewIntentFactory.class);
            Intent intent = intentFactory.createWebViewIntent(param);
            // The intent comes entirely from the factory; this presenter only supplies the URL.
            getViewContext().startActivity(intent);
        });
    }
}
