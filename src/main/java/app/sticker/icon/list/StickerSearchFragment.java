/*
 * Shows sticker search results in a four-column grid, loaded once by a StickerListLoader built
 * from the fragment arguments, with pull-to-refresh and load-more both turned off. The arguments
 * also seed the adapter's states 100, 99 and 102, of which 102 feeds the location presenters.
 */
package app.sticker.icon.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.common.ui.DensityUtils;
import app.decoration.GridSpacingDecoration;
import app.fragment.TipsPresenter;
import app.list.adapter.BaseItemAdapter;
import app.paging.model.PagedCollection;
import app.sticker.recent.StickerListLoader;
import app.tab.AppContext;
import ui.recycler.tips.TipsCallback;
import ui.refresh.RefreshRecyclerFragment;

/**
 * 贴纸搜索页面
 */
public class StickerSearchFragment extends RefreshRecyclerFragment<StickerInfo> {

    private static final String KEY_KEYWORD = "key_keyword";
    private static final String KEY_IMAGE_INDEX = "image_index";
    private static final String KEY_DEFAULT_KEYWORD = "key_default_search_keyword";
    private static final String KEY_SOURCE = "source_from";
    /**
     * Converted from 8dp to pixels once, when the class is loaded.
     */
    public static final int gridSpacing = DensityUtils.dpToPx(8.0f);
    private static final String FILTER_IMAGE_STICKER = "filter_image_sticker";

    // 网格列数
    private static final int SPAN_COUNT = 4;

    /**
     * Sets only the keyword and default keyword. Image index, source and filter ids are absent
     * unless a caller adds them, so they read back as 0, null and null.
     */
    public static Bundle newArguments(String keyword, String defaultKeyword) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_KEYWORD, keyword);
        arguments.putString(KEY_DEFAULT_KEYWORD, defaultKeyword);
        return arguments;
    }

    @NonNull
    @Override
    public BaseItemAdapter createAdapter() {
        BaseItemAdapter adapter = new StickerListAdapter();
        // getArguments() must be non-null. With newArguments alone, state 99 is 0 and state 102 is
        // null.
        adapter.setState(100, getArguments().getString(KEY_DEFAULT_KEYWORD));
        adapter.setState(99, getArguments().getInt(KEY_IMAGE_INDEX));
        adapter.setState(102, getArguments().getString(KEY_SOURCE));
        return adapter;
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(AppContext.getContext(), SPAN_COUNT);
    }

    @NonNull
    @Override
    public PagedCollection createPresenter() {
        // The loader receives the search keyword, the default keyword and the filter id array,
        // which is null when not supplied.
        return new StickerListLoader(
            getArguments().getString(KEY_KEYWORD),
            getArguments().getString(KEY_DEFAULT_KEYWORD),
            getArguments().getIntArray(FILTER_IMAGE_STICKER)
        );
    }

    @NonNull
    @Override
    public TipsCallback createTipsPresenter() {
        // The empty view shows the no-results title, and the failed view hides its icon.
        TipsPresenter tipsPresenter = new TipsPresenter(this) {
            @Override
            public void onEmptyViewCreated(View view) {
                super.onEmptyViewCreated(view);
                ((TextView)view.findViewById(R.id.title)).setText(R.string.no_results);
            }

            @Override
            public void onFailedViewCreated(View view) {
                super.onFailedViewCreated(view);
                view.findViewById(R.id.icon).setVisibility(View.GONE);
            }
        };
        tipsPresenter.setDarkTheme();

        return tipsPresenter;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.icon_sticker_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridSpacingDecoration decoration = new GridSpacingDecoration(gridSpacing);
        // Adds the 8dp gap between grid cells, after super.onViewCreated has run.
        mRecyclerView.addItemDecoration(decoration);
    }
}
