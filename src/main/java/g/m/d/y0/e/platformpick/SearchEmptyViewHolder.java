/*
 * Builds an empty-state panel for a list search, with a placeholder icon, a prompt and a list of
 * recommended platforms. It shows or hides the panel over rootView through TipsCallback. The panel
 * is inflated and filled once, in the constructor. onLoading attaches it and onLoaded removes it.
 */
package g.m.d.y0.e.platformpick;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.follow.R;

import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.media.util.RecommendDataProvider;
import app.util2.ViewUtils;
import ui.recycler.tips.TipsCallback;
import ui.recycler.tips.TipsUtils;

public class SearchEmptyViewHolder implements TipsCallback {

    /**
     * The view the tip is attached to; it also provides the Context for inflation and the layout
     * manager.
     */
    public final View rootView;
    public View emptyView;

    public SearchEmptyViewHolder(View view) {
        rootView = view;
        initView();
    }

    public final void initView() {
        emptyView = ViewUtils.inflate4(rootView.getContext(), R.layout.layout_my_list_search_empty_view);
        // Must run after inflation, because it looks up the RecyclerView inside emptyView.
        initRecyclerView();

        ImageView searchEmptyIcon = emptyView.findViewById(R.id.searchEmptyIcon);
        searchEmptyIcon.setImageDrawable(DrawableBuilder.iconBuilder(R.drawable.ic_placeholder_person, R.color.color_000000_alpha_12).build());
        TextView searchEmptyTitle = emptyView.findViewById(R.id.searchEmptyTitle);
        searchEmptyTitle.setText(ResourceUtils.getString(R.string.empty_prompt));
    }

    public final void initRecyclerView() {
        RecyclerView recyclerView = emptyView.findViewById(R.id.searchEmptyRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        PlatformAdapter adapter = new PlatformAdapter();
        recyclerView.setAdapter(adapter);
        // Recommended items are read once, when the holder is built.
        adapter.setItems(RecommendDataProvider.getItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoading() {
        TipsUtils.attachTips(rootView, emptyView);
    }

    @Override
    public void onLoaded() {
        TipsUtils.removeTip(rootView, emptyView);
    }
}
