/*
 * Abstract presenter for one recommended tag row. The row has an icon, the tag name, a view count
 * or see-all label, and a horizontal list of the tag's feeds ending in a "more" card. onCreate
 * sets up the views and list layout once. onBind fills the header and posts refreshList, which
 * reuses or creates a TagRecommendAdapter and gives it the tag and its feeds. onDestroy cancels a
 * pending refresh and clears the adapter. Subclasses supply only the icon through getIconResId.
 */
package search.recommend.tag.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagIntentParams;
import com.dalrario.kwik.search.R;
import com.xyz.library.inject.module.ModuleManager;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.decoration.LinearSpacingDecoration;
import app.discover.nav.DiscoverNavigator;
import app.feed.banner.tag.TagBundle;
import app.feed.banner.tag.TagUtilsKt;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder.HolderContext;
import app.tag.intent.TagIntentFactory;
import app.util2.NumberFormatUtil;
import app.util2.view.ViewClickHelper;
import drawable.state.GradientBuilder;
import drawable.state.StateDrawableBuilder;
import search.recommend.tag.TagRecommendAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class TagItemPresenter extends ItemPresenter<TagBundle> {
  /**
   * Both spacings are converted to pixels once at class load and passed to the row's
   * LinearSpacingDecoration.
   */
  public static final int smallSpacing = DensityUtils.dpToPx(6.0F);
  public static final int largeSpacing = DensityUtils.dpToPx(16.0F);

  public View itemRoot;
  public ImageView tagIcon;
  public TextView titleView;
  public TextView numView;
  public RecyclerView tagList;

  /**
   * After the first refresh this holds the adapter, and refreshList also picks it up again from
   * tagList when the list already has one.
   */
  public TagRecommendAdapter tagAdapter;

  @Override
  public void onCreate() {
    super.onCreate();
    initViews();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops a refresh still queued from the last onBind, so it does not run after the adapter is
    // cleared.
    tagList.removeCallbacks(refreshTask);
    if (tagList.getAdapter() instanceof BaseItemAdapter) {
      ((BaseItemAdapter) tagList.getAdapter()).recycleHolders();
    }
    tagList.setAdapter(null);
  }

  public Runnable refreshTask = () -> {
    // Covers a posted refresh that was dequeued before onDestroy removed it.
    if (isDestroyed()) {
      return;
    }
    refreshList();
  };

  public final void scheduleRefresh() {
    // Removing before posting keeps at most one refresh queued when onBind runs several times in a
    // row.
    tagList.removeCallbacks(refreshTask);
    tagList.post(refreshTask);
  }

  public final List<Feed> getFeeds(TagBundle tag) {
    // A null feed list becomes a new empty list, so the adapter then holds only the "more"
    // placeholder.
    return tag.mFeeds == null ? new ArrayList<>() : tag.mFeeds;
  }

  public final void refreshList() {
    TagBundle tag = getModel();
    if (tag == null) {
      return;
    }
    // Prefers the adapter already on tagList, so a reused row updates that adapter instead of
    // building another.
    if (tagList.getAdapter() instanceof TagRecommendAdapter) {
      tagAdapter = (TagRecommendAdapter) tagList.getAdapter();
    }
    if (tagAdapter == null) {
      tagAdapter = new TagRecommendAdapter();
      tagAdapter.setState(10, tag);
      tagAdapter.setItems(getFeeds(tag));
      tagList.setAdapter(tagAdapter);
    } else {
      // On reuse the state and items are replaced wholesale. Scrolling to 0 resets any offset left
      // from the previous tag.
      tagAdapter.setState(10, tag);
      tagAdapter.setItems(getFeeds(tag));
      tagAdapter.notifyDataSetChanged();
      tagList.scrollToPosition(0);
    }
  }

  public final void bindTag(final TagBundle tag) {
    final int viewCount = TagUtilsKt.getViewCount(tag);
    // Only counts above 1000 show the formatted view number. A count of 1000 or less shows the
    // see-all text instead.
    if (viewCount > 1000) {
      String view =
          ResourceUtils.getString(R.string.view_number, NumberFormatUtil.formatCount(viewCount));
      numView.setText(view + " >");
    } else {
      numView.setText(ResourceUtils.getString(R.string.search_result_see_all) + " >");
    }
    titleView.setText(TagUtilsKt.getTagName(tag));
    ViewClickHelper.setClickListener(
        itemRoot,
        v -> {
          DiscoverNavigator.navigateFeedTag(tag);
          openTagDetail(itemRoot, tag);
        });
  }

  public final void initViews() {
    itemRoot = findViewById(R.id.item_root);
    tagIcon = (ImageView) findViewById(R.id.item_tag_icon);
    titleView = (TextView) findViewById(R.id.item_tag_title);
    numView = (TextView) findViewById(R.id.item_tag_num);
    tagList = (RecyclerView) findViewById(R.id.item_tag_list);
    StateDrawableBuilder builder =
        DrawableBuilder.stateDrawableWithColor(getIconResId(), R.color.color_66222222);
    // The icon and its background are both built in the unselected state.
    builder.withSelected(false);
    tagIcon.setImageDrawable(builder.build());
    GradientBuilder backgroundBuilder = DrawableBuilder.solidGradient(R.color.color_ffffff);
    backgroundBuilder.withSelectedState(false);
    tagIcon.setBackground(backgroundBuilder.build());
    LinearSpacingDecoration decoration = new LinearSpacingDecoration(0, smallSpacing, largeSpacing);
    tagList.addItemDecoration(decoration);
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(getViewContext(), LinearLayoutManager.HORIZONTAL, false);
    tagList.setLayoutManager(layoutManager);
    // With no item animator, notifyDataSetChanged swaps the thumbnails without animation.
    tagList.setItemAnimator(null);
  }

  @Override
  public void onBind(TagBundle model, HolderContext holderContext) {
    super.onBind(model, holderContext);
    bindTag(model);
    scheduleRefresh();
  }

  /**
   * Checks location, hashtag, music, then elreRix, and the first match wins. With no match,
   * nothing opens.
   */
  public void openTagDetail(View view, TagBundle model) {
    TagIntentParams params = null;
    if (TagUtilsKt.isLocationType(model)) {
      params = new LocationTagIntentParams(model.locationTag);
    } else if (TagUtilsKt.isHashTagType(model)) {
      params = new HashTagIntentParams(model.hashTag);
    } else if (TagUtilsKt.isMusicType(model)) {
      params = new MusicTagIntentParams(model.music);
    } else if (TagUtilsKt.isElreRixType(model)) {
      params = new ElreRixTagIntentParams(model.elreRix);
    }
    if (params != null) {
      ModuleManager.getModule(TagIntentFactory.class).openTagPage(getActivity3(), params);
    }
  }

  public abstract int getIconResId();
}
