/*
 * Circular adapter that shows each banner as an image and handles taps on it. Every item gets one
 * BannerViewHolder presenter on the home banner layout. On bind it sets a white placeholder and
 * the image URL. It then installs a click listener that reports the tap and opens a target chosen
 * by the action type.
 */
package search.recommend.ui.banner;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.common.ui.ResourceUtils;
import app.list.adapter.CircularAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.action.util.ActionKt;
import app.feed.banner.Banner;
import app.share.intent2.ShareIntentFactory;
import app.webview.data.WebViewIntentFactory;
import app.discover.nav.DiscoverNavigator;
import app.util2.ViewUtils;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.search.R;
import com.xyz.library.inject.module.ModuleManager;

public class HomeBannerAdapter extends CircularAdapter<Banner> {

    @Override
    public ItemPresenter<Banner> createPresenter(int viewType) {
        ItemPresenter<Banner> presenter = new ItemPresenter<>();
        presenter.addChild(0, new BannerViewHolder());
        return presenter;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate3(parent, R.layout.list_item_home_banner_item);
    }

    /**
     * An inner, non-static class, so the click handler can call indexOfItem on its own adapter.
     */
    public class BannerViewHolder extends ItemPresenter<Banner> {
        public KwaiImageView imageView;

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            imageView = (KwaiImageView) findChildView(R.id.item_image);
        }

        @Override
        public void onBind(@androidx.annotation.NonNull Banner banner, @androidx.annotation.NonNull ItemViewHolder.HolderContext holderContext) {
            super.onBind(banner, holderContext);
            imageView.setPlaceHolderImage(new ColorDrawable(ResourceUtils.getColor(R.color.color_ffffff)));
            imageView.setImageUrl(banner.getImageUrl());
            // 对图像点击的响应
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String actionUrl = ActionKt.getActionUrl(banner.getAction());
                    int actionType = ActionKt.getActionType(banner.getAction());
                    // The tap is reported before the URL check, so it is sent even when the action
                    // has no URL.
                    DiscoverNavigator.navigateBanner(actionUrl, HomeBannerAdapter.this.indexOfItem(banner));
                    if (!TextUtils.isEmpty(actionUrl)) {
                        // Type 2 opens the URL in a web view, and type 1 parses it as a URI for a
                        // video intent. Any other type gets only the report above.
                        if (actionType == 2) {
                            // 打开 URL
                            getViewContext().startActivity(ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(new WebViewIntentParams(actionUrl)));
                        } else if (actionType == 1) {
                            // 打开 URI 对应的页面
                            Intent intent = ModuleManager.getModule(ShareIntentFactory.class).createVideoIntent(getViewContext(), Uri.parse(actionUrl), true);
                            getViewContext().startActivity(intent);
                        }
                    }
                }
            });
        }
    }
}
