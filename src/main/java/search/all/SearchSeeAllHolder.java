/*
 * Presenter for the see-all tail row. On attach it looks up the root, label and arrow views, tints
 * the arrow and gives the root a plain white background; these run once per attach, not once per
 * bind. Each bind sets the see-all label and makes a tap post a KeywordEvent carrying the item's
 * value.
 */
package search.all;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.search.R;

import app.config.DrawableBuilder;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.common.ui.ResourceUtils;
import g.m.d.search.event.KeywordEvent;
import search.recommend.holder.item.EmptyStringHolder;

import org.greenrobot.eventbus.EventBus;

public class SearchSeeAllHolder extends ItemPresenter<EmptyStringHolder> {
    public View rootView;
    public TextView extraText;
    public ImageView arrowView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        rootView = findChildView(R.id.item_root);
        extraText = (TextView) findChildView(R.id.item_extra);
        arrowView = (ImageView) findChildView(R.id.item_arrow);

        arrowView.setImageDrawable(DrawableBuilder
                .tintedDrawable(R.drawable.ic_universal_arrow_right, R.color.color_000000_alpha_54).build());
        rootView.setBackground(DrawableBuilder.solidWithRadius(Color.WHITE, 0.0F).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void bindItem(EmptyStringHolder item, ItemViewHolder.HolderContext context) {
        super.bindItem(item, context);

        extraText.setText(ResourceUtils.getString(R.string.search_result_see_all));
        // The listener is replaced on every bind, so a reused row posts the value of the item it
        // currently shows rather than one from an earlier bind.
        rootView.setOnClickListener(v -> {
            EventBus.getDefault().post(new KeywordEvent(item.value));
        });
    }
}
