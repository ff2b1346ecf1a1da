/*
 * Fills the header's nested recycler with platform entries from RecommendDataProvider. The
 * recycler is looked up once when the view is attached. Each bind installs a new layout manager
 * and a new PlatformAdapter, and onDestroy2 recycles that adapter's holders and detaches it.
 */
package app.rentarel.holder;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.pymk.R;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.media.util.RecommendDataProvider;
import app.rentarel.RecommendAdapter;
import app.rentarel.platform.PlatformAdapter;

public class HeaderRecyclerHolder extends ItemPresenter<RecommendAdapter.HeaderItem> {



    public RecyclerView recyclerView;
    public PlatformAdapter platformAdapter;


    @Override public void onViewAttached() {
        super.onViewAttached();
        // Must run before bindItem and onDestroy2, which both use this field.
        recyclerView = getView2().findViewById(R.id.pymk_header_recycler_view);

    }

    @Override public void onDestroy2() {
        super.onDestroy2();
        // Relies on an earlier bind, because platformAdapter is assigned only in bindItem.
        platformAdapter.recycleHolders();
        recyclerView.setAdapter(null);
    }


    @Override
    public void bindItem(RecommendAdapter.HeaderItem headerItem, ItemViewHolder.HolderContext context) {
        // The list does not depend on headerItem and is read again from the provider at every
        // bind.
        super.bindItem(headerItem, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getViewContext());
        recyclerView.setLayoutManager(layoutManager);
        platformAdapter = new PlatformAdapter();
        recyclerView.setAdapter(platformAdapter);
        platformAdapter.setItems(RecommendDataProvider.getItems());
        platformAdapter.notifyDataSetChanged();
    }


}
