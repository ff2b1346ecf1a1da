/*
 * Turns one finished request and its JSON metrics string into a display row. The constructor does
 * all parsing up front: host and path from the URL, a coarse protocol label, detail text,
 * connection flags and QUIC packet stats, plus a wall-clock timestamp. DomainSection reads host,
 * protocol, socket reuse and QUIC stats to group and count the request. bindViewHolder later
 * formats the stored fields and the request's timing metrics into the row.
 */
package app.netmonitor.ui;

import aegon.chrome.net.RequestFinishedInfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.aegonui.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestInfoItem extends ListItem {
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.US);

    static {
        new Random();
    }

    public RequestFinishedInfo info;
    public String host;
    public String path;
    public String protocol;
    public String protocolDetail;
    public String contentEncoding;
    public boolean socketReused;
    public boolean sslResumed;
    public boolean cached;
    public String quicStats;
    public String timestamp;

    public int position = -1;

    public static class RequestViewHolder extends BaseViewHolder {
        public TextView timestampView;
        public TextView urlView;
        public TextView errorView;
        public TextView costView;
        public View dividerView;

        public RequestViewHolder(View itemView) {
            super(itemView);
            timestampView = itemView.findViewById(R.id.tv_timestamp);
            urlView = itemView.findViewById(R.id.tv_url);
            errorView = itemView.findViewById(R.id.tv_protocol_error);
            costView = itemView.findViewById(R.id.tv_cost);
            dividerView = itemView.findViewById(R.id.view_divider);
        }

        @Override
        public void setClickListener(View.OnClickListener listener) {
            urlView.setOnClickListener(listener);
        }
    }

    public static BaseViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.api_request_info_item, parent, false);
        return new RequestViewHolder(view);
    }

    public RequestInfoItem(RequestFinishedInfo info, String metricsString) {
        // Both stay null on a parse failure; json can be set while quicJson is null when
        // connection_stats or its quic object is missing.
        JSONObject json = null;
        JSONObject quicJson = null;
        try {
            json = new JSONObject(metricsString);
            quicJson = json.getJSONObject("connection_stats").getJSONObject("quic");
        } catch (JSONException e) {
        }

        this.info = info;

        try {
            // Host keeps the scheme and host name but drops the port, so two ports on one host
            // share a section; path excludes the query string.
            URL u = new URL(info.getUrl());
            this.host = u.getProtocol() + "://" + u.getHost();
            this.path = u.getPath();
        } catch (MalformedURLException e) {
            this.host = "URL ERROR";
            this.path = "URL ERROR";
        }

        // A request with an exception, or metrics that did not parse, gets FAIL for both labels
        // and none of the other metric fields.
        if (info.getException() != null || json == null) {
            protocol = "FAIL";
            protocolDetail = "FAIL";
        } else {
            String negotiatedProtocol = "";
            String quicBroken = "";
            try {
                // If protocol is missing, both strings stay empty because the exception skips the
                // quic_broken read; an empty protocol counts as HTTP.
                negotiatedProtocol = json.getString("protocol");
                quicBroken = json.getString("quic_broken");
            } catch (JSONException e) {
            }

            if (negotiatedProtocol.contains("quic")) {
                this.protocol = "QUIC";
            } else {
                this.protocol = "HTTP";
            }

            this.protocolDetail = negotiatedProtocol;
            // For example, protocol h2 with quic_broken value x gives the detail h2, quic broken
            // x.
            if (!TextUtils.isEmpty(quicBroken)) {
                this.protocolDetail += ", quic broken " + quicBroken;
            }

            // A missing content_encoding leaves contentEncoding null.
            // socket_reused counts only when its value is true.
            try {
                this.contentEncoding = json.optString("content_encoding", null);
                this.socketReused = json.optBoolean("socket_reused");
                // The has checks keep absent keys false; an exception here leaves later fields at
                // their defaults while earlier ones keep their values.
                this.sslResumed = json.has("ssl_handshake") && "RESUME".equals(json.getString("ssl_handshake"));
                this.cached = json.has("http_cache") && "USED".equals(json.getString("http_cache"));
            } catch (JSONException e) {
            }

            if (quicJson != null) {
                try {
                    int packets_sent = quicJson.getInt("packets_sent");
                    int packets_received = quicJson.getInt("packets_received");
                    int packets_retransmitted = quicJson.getInt("packets_retransmitted");
                    int packets_lost = quicJson.getInt("packets_lost");
                    // Converts microseconds to milliseconds with integer division, so 12345
                    // becomes 12. Any missing key skips the whole line, leaving quicStats null.
                    int srtt = quicJson.getInt("srtt_us") / 1000;
                    this.quicStats = String.format(Locale.US, "snt/rcv/retrans/lost %d/%d/%d/%d, rtt %d",
                            packets_sent, packets_received, packets_retransmitted, packets_lost, srtt);
                } catch (JSONException e) {
                }
            }
        }

        // Taken when the item is built, that is when the store adds it, not from the request's own
        // metrics.
        this.timestamp = TIME_FORMAT.format(new Date());
    }

    @Override
    public void bindViewHolder(Context context, RecyclerView.ViewHolder holder) {
        if (!(holder instanceof RequestViewHolder)) {
            throw new IllegalArgumentException(String.format(Locale.US, "holder(%s) type invalid", holder.getClass()));
        }

        RequestViewHolder requestViewHolder = (RequestViewHolder) holder;
        // Success here means only that the request finished without an exception, whether or not
        // its metrics parsed.
        boolean successFinish = info.getException() == null;

        requestViewHolder.timestampView.setText(timestamp);
        requestViewHolder.urlView.setText(path);
        requestViewHolder.urlView.setTextColor(successFinish ?
                context.getResources().getColor(R.color.status_finished) :
                context.getResources().getColor(R.color.status_fail));

        StringBuilder sb = new StringBuilder();

        // Cached requests show CACHED in place of the content encoding; for example, detail h2,
        // encoding gzip and a reused socket give h2, gzip, Sock Reuse.
        sb.append(String.format(Locale.US, "%s, %s",
                orEmpty(protocolDetail),
                cached ? "CACHED" : orEmpty(contentEncoding)));
        if (socketReused) {
            sb.append(", ").append("Sock Reuse");
        }
        if (sslResumed) {
            sb.append(", ").append("SSL Resume");
        }

        requestViewHolder.errorView.setText(sb.toString());

        RequestFinishedInfo.Metrics metrics = info.getMetrics();

        long connectingTime = 0;
        long waitingTime=0;
        long receivingTime=0;
        long totalTime=0;
        // Each phase stays 0 unless both of its endpoints are present; values are millisecond
        // differences of the Date timestamps.
        if (metrics!=null){
            RequestFinishedInfo.Metrics m = info.getMetrics();
            if (m.getConnectStart() != null && m.getConnectEnd() != null) {
                connectingTime = m.getConnectEnd().getTime() - m.getConnectStart().getTime();
            }
            if (m.getRequestEnd() != null && m.getRequestStart() != null) {
                totalTime = m.getRequestEnd().getTime() - m.getRequestStart().getTime();
            }

            // Wait runs from sending end to response start, and recv runs from response start to
            // request end.
            if (m.getSendingEnd() != null && m.getResponseStart() != null) {
                waitingTime = m.getResponseStart().getTime() - m.getSendingEnd().getTime();
            }

            if (m.getResponseStart() != null && m.getRequestEnd() != null) {
                receivingTime = m.getRequestEnd().getTime() -  m.getResponseStart().getTime();
            }
        }

        requestViewHolder.costView.setText(String.format(Locale.US, "connect %d, wait %d, recv %d, total %d",
                connectingTime, waitingTime, receivingTime, totalTime));

        // Hides the divider for position 0, the first request added to the section, which is
        // listed last.
        requestViewHolder.dividerView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    public String getHost() {
        return host;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getQuicStats() {
        return quicStats;
    }

    public boolean isSocketReused() {
        return socketReused;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Avoids printing null in the formatted detail text.
     */
    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    @Override
    public int getViewType() {
        // Must match the type that RequestAdapter maps to a request row holder.
        return 2;
    }
}
