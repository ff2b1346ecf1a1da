/*
 * Wraps another RecyclerView adapter and shows its rows as a block of header views, then the
 * wrapped items, then footer views, translating positions and view types between the outer list
 * and the wrapped one. Headers and footers are fixed View objects stored with negative view types
 * and get plain holders that are never bound. Observers registered here are also registered,
 * wrapped, on the inner adapter so its change events arrive shifted by the current header count.
 * Fixed views get full-span layout params only if configureLayoutManager ran before their holders
 * were created, since it sets the staggered flag and patches grid span sizes.
 */
package app.list.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.decoration.SectionAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HeaderFooterAdapter extends RecyclerView.Adapter implements SectionAdapter {
    // header view types are -1024 + index, footer view types are -2048 + index
    private static final int BASE_TYPE_HEADER = 1024;
    /**
     * Header types run from -1024 upward and footer types from -2048 upward; the two ranges stay
     * apart only while each list holds at most 1024 views.
     */
    private static final int BASE_TYPE_FOOTER = BASE_TYPE_HEADER * 2;
    public final ArrayList<FixedViewInfo> headers;
    public final ArrayList<FixedViewInfo> footers;
    /**
     * CopyOnWriteArrayList lets unregisterAdapterDataObserver remove an entry while iterating,
     * because its iterator walks a snapshot.
     */
    public final List<DataObserverWrapper> observers = new CopyOnWriteArrayList<>();
    public final RecyclerView.Adapter wrappedAdapter;
    /**
     * Set by configureLayoutManager for a StaggeredGridLayoutManager; createFixedViewHolder reads
     * it to choose the layout params.
     */
    public boolean staggered;

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this(adapter, null, null);
    }

    public HeaderFooterAdapter(RecyclerView.Adapter adapter,
                               ArrayList<FixedViewInfo> headers,
                               ArrayList<FixedViewInfo> footers) {
        // Lists passed in are kept as given, not copied, so the caller's list and this adapter
        // share later changes.
        wrappedAdapter = adapter;
        if (headers == null) {
            this.headers = new ArrayList<FixedViewInfo>();
        } else {
            this.headers = headers;
        }
        if (footers == null) {
            this.footers = new ArrayList<FixedViewInfo>();
        } else {
            this.footers = footers;
        }
    }

    /**
     * Read by DataObserverWrapper on every event, so each shift uses the header count at that
     * moment.
     */
    public static ArrayList getHeaders(HeaderFooterAdapter adapter) {
        return adapter.headers;
    }

    @Override
    public boolean isHeader(int position) {
        // Positions 0 up to headerCount - 1 are headers.
        return position < headers.size();
    }

    @Override
    public int getFooterCount() {
        return footers.size();
    }

    @Override
    public int getHeaderCount() {
        return headers.size();
    }

    @Override
    public boolean isFooter(int position) {
        // With 2 headers and 5 wrapped items, positions 7 and up are footers.
        return position >= headers.size() + wrappedAdapter.getItemCount();
    }

    public void addFooter(View v) {
        if (v == null) {
            throw new IllegalArgumentException("the view to add must not be null!");
        }
        // Adding the same View again, compared by identity, does nothing.
        if (hasFooter(v)) {
            return;
        }
        FixedViewInfo info = new FixedViewInfo();
        info.view = v;
        // The type comes from the index the footer is about to take; the third footer gets 2 -
        // 2048 = -2046.
        info.itemViewType = footers.size() - BASE_TYPE_FOOTER;
        footers.add(info);
        try {
            // The new footer is the last row overall; any exception from the notification is
            // printed and swallowed, and the footer stays in the list.
            notifyItemInserted(getItemCount() - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addHeader(View v) {
        if (v == null) {
            throw new IllegalArgumentException("the view to add must not be null");
        }
        if (hasHeader(v)) {
            return;
        }
        FixedViewInfo info = new FixedViewInfo();
        info.view = v;
        // The first header gets -1024, the second -1023, and so on.
        info.itemViewType = headers.size() - BASE_TYPE_HEADER;
        headers.add(info);
        try {
            // The new header is the last of the header block, just before the first wrapped item.
            notifyItemInserted(getHeaderCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return getFooterCount() + getHeaderCount() + wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return headers.get(position).itemViewType;
        }

        if (isFooter(position)) {
            // The footer index subtracts wrapped items and headers; with 2 headers and 5 items,
            // position 7 maps to footer 0.
            return footers.get(position - wrappedAdapter.getItemCount() - getHeaderCount()).itemViewType;
        }
        // Wrapped rows are asked with the header count removed, so position 2 with 2 headers is
        // wrapped position 0.
        return wrappedAdapter.getItemViewType(position - getHeaderCount());
    }

    public void configureLayoutManager(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // The existing lookup is captured so wrapped rows keep their own span sizes; if there
            // is none they take a single span.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean isHeaderOrFooter = isFooter(position) || isHeader(position);

                    // fixed views take the whole row
                    return isHeaderOrFooter ?
                            layoutManager.getSpanCount() :
                            spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
                }
            });
        }
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            staggered = true;
        }
    }

    public boolean hasFooter(View v) {
        for (int i = 0; i < footers.size(); i++) {
            // Identity comparison, not equals.
            if (footers.get(i).view == v) {
                return true;
            }
        }
        return false;
    }

    public boolean hasHeader(View v) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).view == v) {
                return true;
            }
        }
        return false;
    }

    public final RecyclerView.ViewHolder createFixedViewHolder(View header) {
        RecyclerView.LayoutParams layoutParams;
        if (staggered) {
            // Full span makes the fixed view cover every column of the staggered grid.
            layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        } else {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        header.setLayoutParams(layoutParams);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(header) {
        };
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public final boolean isFooterViewType(int viewType) {
        // With 3 footers, types -2048 to -2046 qualify.
        return (viewType >= -BASE_TYPE_FOOTER && viewType < footers.size() - BASE_TYPE_FOOTER);
    }


    public final boolean isHeaderViewType(int viewType) {
        return (viewType >= -BASE_TYPE_HEADER && viewType < headers.size() - BASE_TYPE_HEADER);
    }

    public boolean removeHeader(View v) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).view == v) {
                // Only the first header holding this exact View is removed.
                headers.remove(i);
                // Later headers move up one index, so their types are renumbered to match.
                for (int j = i; j < headers.size(); j++) {
                    headers.get(j).itemViewType = j - BASE_TYPE_HEADER;
                }
                try {
                    // Index i is also the adapter position, because headers come first in the
                    // list.
                    notifyItemRemoved(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Forwarded so the wrapped adapter gets the same lifecycle calls it would get if attached
        // directly.
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows need no binding; their views are shown as they are.
        if (position < getHeaderCount() || position >= getHeaderCount() + wrappedAdapter.getItemCount()) {
            return;
        }
        wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderViewType(viewType)) {
            // Adding 1024 back recovers the header index; type -1022 gives index 2.
            View headerView = headers.get(viewType + BASE_TYPE_HEADER).view;
            // Each fixed view is a single View object, and Android does not let a view with a
            // parent be added to another, so it is detached from any previous parent before a new
            // holder takes it.
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            return createFixedViewHolder(headerView);
        }
        if (isFooterViewType(viewType)) {
            View footerView = footers.get(viewType + BASE_TYPE_FOOTER).view;
            if (footerView.getParent() != null) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            return createFixedViewHolder(footerView);
        }
        // Any other type belongs to the wrapped adapter and is created there.
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);

        // The observer still gets this adapter's own notifications directly, while the wrapper
        // receives the wrapped adapter's notifications and shifts them.
        DataObserverWrapper wrapper = new DataObserverWrapper(observer);
        observers.add(wrapper);
        wrappedAdapter.registerAdapterDataObserver(wrapper);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);

        for (DataObserverWrapper wrapper : observers) {
            // The wrapper is found by identity of the observer it holds; only the first match is
            // removed.
            if (wrapper.observer == observer) {
                observers.remove(wrapper);
                wrappedAdapter.unregisterAdapterDataObserver(wrapper);
                break;
            }
        }
    }


    /**
     * Pairs a fixed view with the view type that finds it again in onCreateViewHolder.
     */
    public static class FixedViewInfo {
        public int itemViewType;
        public View view;

        public FixedViewInfo() {}
    }

    /**
     * Forwards changes of the wrapped adapter, shifted by the number of headers.
     */
    public class DataObserverWrapper extends RecyclerView.AdapterDataObserver {
        /**
         * The observer registered on the outer adapter, which receives the shifted events.
         */
        @androidx.annotation.NonNull
        public RecyclerView.AdapterDataObserver observer;

        public DataObserverWrapper(@androidx.annotation.NonNull RecyclerView.AdapterDataObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged() {
            super.onChanged();
            // A whole-data change carries no positions, so it passes through unshifted.
            observer.onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            observer.onItemRangeChanged(positionStart + getHeaders(HeaderFooterAdapter.this).size(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // With 2 headers, an insert at wrapped position 3 reaches the observer as position 5.
            observer.onItemRangeInserted(positionStart + getHeaders(HeaderFooterAdapter.this).size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends of a move shift by the same header count.
            observer.onItemRangeMoved(fromPosition + getHeaders(HeaderFooterAdapter.this).size(), toPosition + getHeaders(HeaderFooterAdapter.this).size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            observer.onItemRangeRemoved(positionStart + getHeaders(HeaderFooterAdapter.this).size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            observer.onItemRangeChanged(positionStart + getHeaders(HeaderFooterAdapter.this).size(), itemCount, payload);
        }
    }
}
