/*
 * Presents one search result row. On attach it looks up the row's child views and styles the icon
 * and backgrounds according to the keyword given at construction. On each bind it fills in the
 * name and formatted photo count and wires a click that opens the item's tag page. initViews must
 * run before bindElreRix, because binding writes into the views that initViews looks up.
 */
package app.search.elrerix;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.ElreRix;
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams;
import com.dalrario.kwik.search.R;
import com.xyz.library.inject.module.ModuleManager;

import app.config.DrawableBuilder;
import app.common.ui.ResourceUtils;
import app.tag.intent.TagIntentFactory;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.util2.NumberFormatUtil;
import app.util2.view.ViewClickHelper;

/**
 * 搜索页面 人脸魔法
 */
public class ElreRixTagHolder extends ItemPresenter<ElreRix> {

  public String keyword;
  public View itemRoot;
  public KwaiImageView tagIcon;
  public TextView nameView;
  public TextView postNumView;

  public ElreRixTagHolder(String keyword) {
    this.keyword = keyword;
  }

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    initViews();
  }

  public final void bindElreRix(ElreRix elreRix) {
    nameView.setText(elreRix.getName());
    // photoCount is formatted by NumberFormatUtil and inserted into the tag_result_number string
    // resource.
    postNumView.setText(ResourceUtils.getString(R.string.tag_result_number, NumberFormatUtil.formatCount(elreRix.photoCount)));

    ViewClickHelper.setOnClickListener(itemRoot, view -> {
      // Clicks that arrive after the presenter is destroyed are dropped, so no activity is started
      // from a dead row.
      if (isDestroyed()) {
        return;
      }
      ElreRixTagIntentParams params = new ElreRixTagIntentParams(elreRix);
      // The caller context is cast to HolderContext, and the activity that starts the tag page
      // comes from its model.
      ItemViewHolder.HolderContext holderContext = (ItemViewHolder.HolderContext) getCallerContext();
      // The intent factory is looked up through ModuleManager at click time, not held in a field.
      TagIntentFactory intentFactory = ModuleManager.getModule(TagIntentFactory.class);
      holderContext.getModel().getActivity().startActivity(intentFactory.createTagIntent(params));
    });
  }

  public final void initViews() {
    itemRoot = findChildView(R.id.item_root);
    tagIcon = (KwaiImageView) findChildView(R.id.item_tag_icon);
    nameView = (TextView) findChildView(R.id.item_tag_name);
    postNumView = (TextView) findChildView(R.id.item_post_num);
    tagIcon.setImageDrawable(DrawableBuilder.tintedDrawable(R.drawable.ic_effects_16, R.color.color_66222222).build());
    // The keyword "search_all" gives a white row background with an f8f8f8 icon background. Any
    // other value, including null, gives an f8f8f8 row with a white icon background.
    if (TextUtils.equals("search_all", keyword)) {
      itemRoot.setBackground(DrawableBuilder.cornerBackground(android.R.color.white, 0.0F).build());
      tagIcon.setBackground(DrawableBuilder.colorBackground(R.color.color_f8f8f8).build());
    } else {
      itemRoot.setBackground(DrawableBuilder.cornerBackground(R.color.color_f8f8f8, 0.0F).build());
      tagIcon.setBackground(DrawableBuilder.colorBackground(R.color.color_ffffff).build());
    }
  }

  @Override
  public void onBind(ElreRix record, ItemViewHolder.HolderContext context) {
    super.onBind(record, context);
    // Runs the base bind first, then fills the row. Each bind installs a click listener that
    // captures the new record.
    bindElreRix(record);
  }
}
