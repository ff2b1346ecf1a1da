/*
 * Overlays the text from FeedUtils.getExpTag as a colored banner across the top of a feed card.
 * The banner is created and added to the card's view on the first bind only, and later binds just
 * replace its text.
 */
package app.feed.cardtext;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.base.main.feed.util.FeedUtils;
import app.common.ui.ResourceUtils;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

public class TitleTextPresenter extends ItemPresenter<Feed> {
    public TextView titleView;

    @Override
    public void bindItem(Feed feed, ItemViewHolder.HolderContext context) {
        super.bindItem(feed, context);
        if (titleView == null) {
            titleView = new TextView(getViewContext());
            titleView.setBackgroundColor(ResourceUtils.getColor2(R.color.color_e52556_alpha_87));
            titleView.setTextColor(ResourceUtils.getColor2(R.color.color_ffffff));
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // A constraint target of 0 is the parent, so the banner spans the card's full width at
            // its top edge. The cast below requires the card's view to be a ViewGroup.
            layoutParams.rightToRight = 0;
            layoutParams.leftToLeft = 0;
            layoutParams.topToTop = 0;
            ((ViewGroup) getView2()).addView(titleView, layoutParams);
        }
        titleView.setText(FeedUtils.getExpTag(feed));
    }
}
