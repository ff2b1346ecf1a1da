/*
 * Groups finished requests under one host header row for the request list. RequestStore calls add
 * for each new request, which stores it, updates per-protocol counts and rebuilds the summary text
 * that bindViewHolder shows. getItemCount and getItem then expose the rows below the header,
 * newest first. The expanded flag, flipped by toggle, decides whether those rows count at all.
 */
package app.netmonitor.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.aegonui.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class DomainSection extends ListItem {
    public final String domain;
    public boolean expanded;
    public String summary;
    public String quicStats;

    public static class SectionViewHolder extends BaseViewHolder {
        public View itemView;
        public TextView domainView;
        public TextView requestCountView;
        public TextView quicStatsView;
        public View dividerView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.domainView = itemView.findViewById(R.id.tv_domain);
            this.requestCountView = itemView.findViewById(R.id.tv_request_count);
            this.quicStatsView = itemView.findViewById(R.id.tv_quic_connection_stats);
            this.dividerView = itemView.findViewById(R.id.view_divider);
        }

        @Override
        public void setClickListener(View.OnClickListener listener) {
            this.itemView.setOnClickListener(listener);
        }
    }

    public List<RequestInfoItem> requests = new LinkedList<>();
    /**
     * Keyed by protocol string (HTTP, QUIC or FAIL); first is the total number of requests, second
     * is those that did not reuse a socket. TreeMap keeps keys sorted, so the summary order is
     * stable.
     */
    public Map<String, Pair<Integer, Integer>> countsByDomain = new TreeMap<>();

    public static BaseViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.api_request_section_item, parent, false);
        return new SectionViewHolder(view);
    }

    public DomainSection(String domain) {
        this(domain, true);
    }

    public DomainSection(String domain, boolean expanded) {
        this.domain = domain;
        this.expanded = expanded;
    }


    @Override
    public void bindViewHolder(Context context, RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SectionViewHolder)) {
            throw new IllegalArgumentException(String.format(Locale.US, "holder(%s) type invalid", holder.getClass()));
        }

        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;

        sectionViewHolder.domainView.setText(String.format(Locale.US, "%s (%s)", domain, expanded ? "点击展开" : "点击收起"));
        sectionViewHolder.requestCountView.setText(summary);
        sectionViewHolder.quicStatsView.setText(quicStats != null ? quicStats: "N/A");
        sectionViewHolder.dividerView.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
    }

    public void add(RequestInfoItem item) {
        // Drops the oldest entries before appending, so the list holds at most 101 items: at 101
        // one is removed, then the new one makes 101 again. The counts are not reduced when
        // entries are dropped.
        while(requests.size() > 100) {
            requests.remove(0);
        }

        // Position is the list size at insertion, so the first request gets 0 and its divider
        // stays hidden.
        item.setPosition(requests.size());
        requests.add(item);

        Pair<Integer, Integer> c;
        c = countsByDomain.get(item.getProtocol());
        if (c == null) {
            c = new Pair<>(0, 0);
        }

        c = new Pair<>(
                c.first + 1,
                item.isSocketReused() ? c.second : (c.second + 1));

        countsByDomain.put(item.getProtocol(), c);

        // For example, two HTTP requests, one of them on a reused socket, plus one QUIC request
        // give [HTTP:2/1][QUIC:1/1].
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Pair<Integer, Integer>> entry : countsByDomain.entrySet()) {
            String protocol = entry.getKey();
            Pair<Integer, Integer> value = entry.getValue();
            sb.append(String.format(Locale.US, "[%s:%d/%d]", protocol, value.first, value.second));
        }

        summary = sb.toString();

        // Keeps the latest non-empty QUIC stats, so requests without them leave the previous value
        // shown.
        if (!TextUtils.isEmpty(item.getQuicStats())) {
            quicStats = item.getQuicStats();
        }
    }

    public ListItem getItem(int i) {
        // Index 0 maps to the last added request, so rows list newest first.
        return requests.get(requests.size() - 1 - i);
    }

    public int getItemCount() {
        // Returns 0 while expanded is true, so the section then shows only its header row.
        return expanded ? 0 : requests.size();
    }

    public void toggle() {
        this.expanded = !this.expanded;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
