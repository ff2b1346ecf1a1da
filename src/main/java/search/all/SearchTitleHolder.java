/*
 * Section title row: shows the title text and a see-all label with " >" appended, and makes a tap
 * anywhere on the row post a KeywordEvent with the title's value.
 */
package search.all;

import android.widget.TextView;

import com.dalrario.kwik.search.R;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.common.ui.ResourceUtils;
import g.m.d.search.event.KeywordEvent;
import search.recommend.holder.item.TextHolder;

import org.greenrobot.eventbus.EventBus;

public class SearchTitleHolder extends ItemPresenter<TextHolder> {
    public TextView titleText, seeAllText;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        titleText = (TextView) findChildView(R.id.item_title);
        seeAllText = (TextView) findChildView(R.id.item_see_all_tv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void bindItem(TextHolder item, ItemViewHolder.HolderContext context) {
        super.bindItem(item, context);

        titleText.setText(item.value);
        seeAllText.setText(ResourceUtils.getString(R.string.search_result_see_all) + " >");

        // Set again on each bind. For sections built by SearchAllPageList the posted value is the
        // localized section name, such as the music title string, not the searched keyword.
        getView().setOnClickListener(v -> {
            EventBus.getDefault().post(new KeywordEvent(item.value));
        });
    }
}
