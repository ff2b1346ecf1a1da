/*
 * Shows one hashtag result row and opens the tag page when the row is tapped. Views and
 * backgrounds are set up once in onCreate, because they depend only on the search type passed to
 * the constructor. onBind fills in the name and view count and rebinds the click for the current
 * item. A click logs the tag with its list position and the fragment's keyword and tab, then
 * starts the tag activity.
 */
package search.hashtag;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.search.R;
import com.xyz.library.inject.module.ModuleManager;

import app.config.DrawableBuilder;
import app.common.ui.ResourceUtils;
import app.tag.intent.TagIntentFactory;
import app.search.result.SearchLogger;
import app.search.music.SearchResultPage;
import app.search.util.SearchViews;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.util2.NumberFormatUtil;
import app.util2.view.ViewClickHelper;

import java.util.List;

public class HashtagItemPresenter extends ItemPresenter<TagItem> {
    public View itemRoot;
    public KwaiImageView tagIcon;
    public TextView tagNameView;
    public TextView postCountView;
    /**
     * Compared with "search_all" to choose the row colours; the hashtag adapter passes
     * "search_hashtag".
     */
    public String searchType;
    public HashtagItemPresenter(String type) {
        super();
        this.searchType = type;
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

    public final void bindTagItem(final TagItem tagItem) {
        tagNameView.setText(tagItem.mTag);
        // The view count is formatted by NumberFormatUtil and placed into the view_number string.
        postCountView.setText(ResourceUtils.getString(R.string.view_number, NumberFormatUtil.formatCount(tagItem.mViewCount)));
        // Rebound on every onBind so the lambda captures the item shown now, not one from an
        // earlier use of this recycled row.
        ViewClickHelper.bindClick(itemRoot, view -> {
            // A click that arrives after destroy is dropped before the fragment or activity is
            // touched.
            if (isDestroyed()) {
                return;
            }

            SearchLogger.logSearchInitiativeTopic(searchType,
                    String.valueOf(tagItem.mTagId),
                    SearchViews.indexOfMatch(tagItem, (List) ((ItemViewHolder.HolderContext) getCallerContext()).getState(1)),
                    ((SearchResultPage) getFragment()).getKeyword(),
                    tagItem.mTag,
                    ((SearchResultPage) getFragment()).getTabType());

            HashTagIntentParams params = new HashTagIntentParams();
            params.tagId = String.valueOf(tagItem.mTagId);
            params.tagName = tagItem.mTag;
            params.photoCount = tagItem.mViewCount;
            // The activity comes from the holder context's model rather than from the fragment.
            Activity activity = ((ItemViewHolder.HolderContext) getCallerContext()).getModel().getActivity();
            activity.startActivity(ModuleManager.getModule(TagIntentFactory.class).createTagIntent(params));
        });
    }

    public final void initViews() {
        itemRoot = findViewById(R.id.item_root);
        tagIcon = (KwaiImageView) findViewById(R.id.item_tag_icon);
        tagNameView = (TextView) findViewById(R.id.item_tag_name);
        postCountView = (TextView) findViewById(R.id.item_post_num);
        tagIcon.setImageDrawable(DrawableBuilder
                .tint(R.drawable.ic_hashtags_list, R.color.color_66222222)
                .getNormalDrawable());
        // On the search-all page the row is white and the icon background grey; on the hashtag tab
        // the colours are swapped.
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

    @Override
    public void onBind(TagItem model, ItemViewHolder.HolderContext context) {
        super.onBind(model, context);
        bindTagItem(model);
    }
}
