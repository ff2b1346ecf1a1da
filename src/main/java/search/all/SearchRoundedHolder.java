/*
 * Draws the rounded white edges that open and close each result section: bindItem reads the
 * IntegerHolder's value and gives the divider view a white background with 8 dp corners on the
 * matching side.
 */
package search.all;

import android.view.View;

import com.dalrario.kwik.search.R;

import app.config.DrawableBuilder;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.common.ui.DensityUtils;
import search.recommend.holder.item.IntegerHolder;

public class SearchRoundedHolder extends ItemPresenter<IntegerHolder> {
    public View divider;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        divider = findChildView(R.id.divider);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void bindItem(IntegerHolder item, ItemViewHolder.HolderContext context) {
        super.bindItem(item, context);

        // 0 rounds the top corners, 2 the bottom ones
        if (item.value.intValue() == 0) {
            divider.setBackground(DrawableBuilder.fromColorRes(R.color.color_ffffff).withCornerRadii(
                    DensityUtils.dpToPx(8.0F), DensityUtils.dpToPx(8.0F), 0.0F, 0.0F).build());
        } else if (item.value.intValue() == 2) {
            divider.setBackground(DrawableBuilder.fromColorRes(R.color.color_ffffff).withCornerRadii(
                    0.0F, 0.0F, DensityUtils.dpToPx(8.0F), DensityUtils.dpToPx(8.0F)).build());
        }
    }
}
