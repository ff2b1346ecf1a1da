/*
 * Shows the no-results tip: the tip string, a space, then the StringHolder's value, which
 * SearchAllPageList sets to the searched keyword. A keyword of cats gives the tip followed by "
 * cats", and a null value prints "null".
 */
package search.all;

import android.widget.TextView;

import com.dalrario.kwik.search.R;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.common.ui.ResourceUtils;
import search.recommend.holder.item.StringHolder;

public class SearchNoResultHolder extends ItemPresenter<StringHolder> {
    public TextView tipsText;

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        tipsText = (TextView) findChildView(R.id.item_tips);
    }

    @Override
    public void bindItem(StringHolder item, ItemViewHolder.HolderContext context) {
        super.bindItem(item, context);

        tipsText.setText(ResourceUtils.getString(R.string.search_all_no_result_tip) + " " + (String) item.value);
    }
}
