/*
 * Presents the trailing "more" card of a tag's thumbnail row. onCreate styles the card with a more
 * icon and a light grey rounded background. onBind reads the TagBundle stored as extra 10, and a
 * click reports the view-more navigation and then opens that tag's page. openTag builds intent
 * params by tag type, checking location, hashtag, music and elreRix in that order, and opens
 * nothing when no type matches.
 */
package search.recommend.tag.item;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagIntentParams;
import com.dalrario.kwik.search.R;
import com.xyz.library.inject.module.ModuleManager;

import app.common.ui.DensityUtils;
import app.config.DrawableBuilder;
import app.discover.nav.DiscoverNavigator;
import app.feed.banner.tag.TagBundle;
import app.feed.banner.tag.TagUtilsKt;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder.HolderContext;
import app.tag.intent.TagIntentFactory;
import app.util2.view.ViewClickHelper;
import drawable.state.GradientBuilder;

public class TagCardPresenter extends ItemPresenter<Feed> {
  /**
   * This 4dp value in pixels is computed once at class load and used here as the background corner
   * radius.
   */
  public static final int iconMargin = DensityUtils.dpToPx(4.0F);

  public View itemRoot;
  public ImageView moreIcon;

  public TagBundle tagModel;

  @Override
  public void onCreate() {
    super.onCreate();
    itemRoot = findViewById(R.id.item_root);
    moreIcon = (ImageView) findViewById(R.id.item_more);
    moreIcon.setImageDrawable(DrawableBuilder.stateDrawable(R.drawable.ic_hashtags_more).build());
    GradientBuilder backgroundBuilder = DrawableBuilder.gradientColor(R.color.color_e9e9e9);
    backgroundBuilder.withCornerRadius(iconMargin);
    itemRoot.setBackground(backgroundBuilder.build());
  }

  @Override
  public void onBind(Feed model, HolderContext holderContext) {
    super.onBind(model, holderContext);
    // Key 10 is the same key TagItemPresenter passes to the adapter's setState along with the tag.
    tagModel = (TagBundle) getExtra2(10);
    ViewClickHelper.setClickListener(itemRoot, v -> {
      DiscoverNavigator.navigateFeedViewMore(tagModel);
      openTag(tagModel);
    });
  }

  /**
   * The first matching type wins, so a bundle that passes several checks opens as the earliest
   * one.
   */
  public final void openTag(TagBundle val) {
    TagIntentParams params = null;
    if (TagUtilsKt.isLocationType(val)) {
      params = new LocationTagIntentParams(val.locationTag);
    } else if (TagUtilsKt.isHashTagType(val)) {
      params = new HashTagIntentParams(val.hashTag);
    } else if (TagUtilsKt.isMusicType(val)) {
      params = new MusicTagIntentParams(val.music);
    } else if (TagUtilsKt.isElreRixType(val)) {
      params = new ElreRixTagIntentParams(val.elreRix);
    }
    if (params != null) {
      ModuleManager.getModule(TagIntentFactory.class).openTagPage(getActivity3(), params);
    }
  }
}
