/*
 * Shows one location result row and opens the location tag page on tap. onCreate finds the views
 * and sets the icon and backgrounds once, based on the search type. onBind fills in the name and
 * post count and rebinds the click to the current tag. Unlike the hashtag row, a click here logs
 * nothing and passes only the tag id and name.
 */
package search.location;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.tag.LocationTag;
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams;
import com.dalrario.kwik.search.R;
import com.xyz.library.inject.module.ModuleManager;

import app.config.DrawableBuilder;
import app.common.ui.ResourceUtils;
import app.tag.intent.TagIntentFactory;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.util2.NumberFormatUtil;
import app.util2.view.ViewClickHelper;

public class LocationItemPresenter extends ItemPresenter<LocationTag> {
    public View itemRoot;
    public KwaiImageView tagIcon;
    public TextView tagNameView;
    public TextView postNumView;
    public String searchType;


    public LocationItemPresenter(String searchType) {
        super();
        this.searchType = searchType;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public final void bindTag(final LocationTag tag) {
        tagNameView.setText(tag.tagName);
        // The photo count is formatted by NumberFormatUtil and placed into the tag_result_number
        // string.
        postNumView.setText(ResourceUtils.getString(R.string.tag_result_number, NumberFormatUtil.formatCount(tag.photoCount)));
        // Rebinding on each onBind keeps the click tied to the tag now shown in this recycled row.
        ViewClickHelper.bindClick(itemRoot, view -> {
            // A click after destroy does nothing.
            if (isDestroyed()) {
                return;
            }

            openLocationTag(tag);
        });
    }

    public final void initViews() {
        itemRoot = findViewById(R.id.item_root);
        tagIcon = (KwaiImageView) findViewById(R.id.item_tag_icon);
        tagNameView = (TextView) findViewById(R.id.item_tag_name);
        postNumView = (TextView) findViewById(R.id.item_post_num);
        tagIcon.setImageDrawable(DrawableBuilder
                .tint(R.drawable.ic_lc_list, R.color.color_66222222)
                .getNormalDrawable());

        // The "search_all" page gets a white row on a grey icon background; any other type,
        // including the adapter's "search_location", gets the reverse.
        if (TextUtils.equals("search_all", searchType)) {
            itemRoot.setBackground(DrawableBuilder
                    .rect(android.R.color.white, 0.0F)
                    .build());
            tagIcon.setBackground(DrawableBuilder
                    .solid(R.color.color_f8f8f8)
                    .build());
        } else {
            itemRoot.setBackground(DrawableBuilder
                    .rect(R.color.color_f8f8f8, 0.0F)
                    .build());
            tagIcon.setBackground(DrawableBuilder
                    .solid(R.color.color_ffffff)
                    .build());
        }
    }

    public final void openLocationTag(LocationTag tag) {
        LocationTagIntentParams params = new LocationTagIntentParams();
        // Only the id and name are passed; the post count is not sent to the tag page.
        params.tagId = tag.tagId;
        params.tagName = tag.tagName;
        // Starts from getActivity3(), so the presenter must be attached to an activity.
        getActivity3().startActivity(ModuleManager.getModule(TagIntentFactory.class).createTagIntent(params));
    }

    @Override
    public void onBind(LocationTag model, ItemViewHolder.HolderContext context) {
        super.onBind(model, context);
        bindTag(model);
    }
}
