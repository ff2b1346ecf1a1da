/*
 * Shows finished requests in a RecyclerView grouped by host. Callers may report requests from any
 * thread. addRequest filters them, then posts the store update and adapter refresh to the main
 * looper, so the store is only touched there. initView must run first, since the posted tasks use
 * the adapter it creates.
 */
package app.netmonitor.ui;

import aegon.chrome.net.RequestFinishedInfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.netmonitor.UrlFilter;

import com.example.aegonui.R;

import java.util.Locale;

public class RequestMonitorView {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public RequestStore store = new RequestStore();

    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;

    public RequestMonitorView(Context context) {
        this.context = context;
    }

    public void addRequest(RequestFinishedInfo info, String metrics) {
        if (TextUtils.isEmpty(info.getUrl())) {
            return;
        }

        // Empty URLs are dropped before the filter, so they never appear even when UrlFilter is
        // enabled.
        if (!UrlFilter.shouldMonitor(info.getUrl())) {
            return;
        }

        handler.post(() -> {
            store.add(info, metrics);
            // A full refresh, since one new request can shift every position after its section.
            adapter.notifyDataSetChanged();
        });
    }

    public void initView(View root) {
        recyclerView = root.findViewById(R.id.rv_request_infos);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new RequestAdapter();
        recyclerView.setAdapter(adapter);
    }

    public class RequestAdapter extends RecyclerView.Adapter<ListItem.BaseViewHolder> {

        public RequestAdapter() {
            super();
        }

        @Override
        public void onBindViewHolder(@NonNull ListItem.BaseViewHolder holder, int position) {
            ListItem item = store.getItem(position);
            item.bindViewHolder(context, holder);

            // Type 1 is a section header; tapping it toggles that section, recomputes the cached
            // positions, then refreshes the whole list.
            if (item.getViewType() == 1) {
                holder.setClickListener(v -> {
                    handler.post(() -> {
                        ((DomainSection)item).toggle();
                        store.updatePositions();
                        adapter.notifyDataSetChanged();
                    });
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reads the count cached by the last updatePositions call.
            return store.getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return  store.getViewType(position);
        }

        @NonNull
        @Override
        public ListItem.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Types come from RequestStore.getViewType; any other value throws.
            if (viewType == 2) {
                return RequestInfoItem.createViewHolder(parent);
            } else if (viewType == 1) {
                return DomainSection.createViewHolder(parent);
            } else {
                throw new IllegalStateException(String.format(Locale.US, "viewType not defined :%d", viewType));
            }
        }
    }
}
