package app.netdetect.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A network detection the server asks for through a push signal: its id and the probes to run.
 */
public class DetectConfig {
    public static final String TYPE_PING = "ping";
    public static final String TYPE_DNS = "dns";
    public static final String TYPE_HTTP = "http";

    @SerializedName("id")
    public String mId;

    @SerializedName("tasks")
    public List<Task> mTasks;

    /** One probe: a ping of a host, a DNS lookup of a host, or an HTTP GET of a URL. */
    public static class Task {
        @SerializedName("id")
        public String mId;

        /** TYPE_PING, TYPE_DNS or TYPE_HTTP. */
        @SerializedName("type")
        public String mType;

        /** The host (ping, dns) or the URL (http). */
        @SerializedName("target")
        public String mTarget;

        /** How many pings to send; 3 when not given. */
        @SerializedName("count")
        public int mCount;

        /** How long the probe may take, in milliseconds; 5000 when not given. */
        @SerializedName("timeout")
        public long mTimeoutMs;
    }
}
