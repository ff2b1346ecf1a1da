/*
 * Binds the trending header, which has a title and a refresh icon that starts hidden. Clicking the
 * icon logs a search-box replacement and calls onSearchStart. In SearchHistoryFragment,
 * onSearchStart drops the cached hot words and reloads.
 */
package g.m.d.search.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.search.R;

import app.config.DrawableBuilder;
import app.search.listener.SearchActionListener;
import app.search.result.SearchLogger;
import app.list.adapter.ItemPresenter;

public class SearchTrendingHolder extends ItemPresenter<Object> implements View.OnClickListener {
    public SearchActionListener listener;
    public ImageView iconView;
    public TextView titleView;

    public SearchTrendingHolder(SearchActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        this.titleView = (TextView) findChildView(R.id.item_title);
        this.iconView = (ImageView) findChildView(R.id.item_icon);
        // The refresh drawable is tinted with a 38%-alpha black color resource.
        this.iconView.setImageDrawable(DrawableBuilder.of(R.drawable.ic_universal_refresh, R.color.color_000000_alpha_38).build());
        // GONE hides the icon and frees its space, so the click handler below runs only if the
        // icon is later made visible.
        this.iconView.setVisibility(View.GONE);
        this.titleView.setText(R.string.search_trending_now);
        this.iconView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_icon) {
            SearchLogger.logSearchBoxReplacement();
            // The click is still logged when no listener is set.
            if (listener != null) {
                listener.onSearchStart();
            }
        }
    }
}
