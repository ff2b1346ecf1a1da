/*
 * Binds one banner card. It shows the card's image over a faint placeholder colour and opens the
 * card's action on click. openAction reports the navigation first, then switches on mActionTypes.
 * "WEB" opens a web view intent from the WebViewIntentFactory module, "INNER_REDIRECT" fires an
 * ACTION_VIEW intent for the URL, and any other type only reports.
 */
package search.recommend.card;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.search.R;
import com.xyz.library.inject.module.ModuleManager;

import app.common.ui.ResourceUtils;
import app.discover.nav.DiscoverNavigator;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder.HolderContext;
import app.model.content.BannerCard;
import app.webview.data.WebViewIntentFactory;

public class RecommendCardPresenter extends ItemPresenter<BannerCard> {
  public KwaiImageView cardImage;

  @Override
  public void onCreate() {
    super.onCreate();
    cardImage = (KwaiImageView) findViewById(R.id.item_image);
    cardImage.setOnClickListener(v -> openAction(getModel()));
  }

  public final void openAction(BannerCard card) {
    if (card == null) {
      return;
    }
    // The navigation is reported even when mActionUrl is empty, because the emptiness check comes
    // after it.
    DiscoverNavigator.navigateBanner(card.mActionUrl, getPosition());
    if (TextUtils.isEmpty(card.mActionUrl)) {
      return;
    }
    if (TextUtils.equals(card.mActionTypes, "WEB")) {
      getActivity3().startActivity(
          ModuleManager.getModule(WebViewIntentFactory.class)
              .createWebViewIntent(new WebViewIntentParams(card.mActionUrl)));
    } else if (TextUtils.equals(card.mActionTypes, "INNER_REDIRECT")) {
      Intent actionIntent = new Intent(Intent.ACTION_VIEW);
      actionIntent.setData(Uri.parse(card.mActionUrl));
      // NEW_TASK lets the intent start from this context, and CLEAR_TOP removes activities above
      // an existing instance of the target.
      actionIntent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      getActivity3().startActivity(actionIntent);
    }
  }

  @Override public void onBind(BannerCard card, HolderContext holderContext) {
    super.onBind(card, holderContext);
    cardImage.setPlaceHolderImage(new ColorDrawable(ResourceUtils.getColor(R.color.color_000000_alpha_4)));
    cardImage.setImageUrl(card.mImageUrl);
  }
}
