package com.kuaishou.aegon.httpdns;

import android.os.SystemClock;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aegon network engine's HTTP DNS resolver (native, served by no registry). No
 * HTTP DNS service is reached here: a host is looked up with the system resolver, each address
 * comes back as a "local" answer with the lookup time as its round trip, and the logger hears of
 * every lookup. The system resolver gives no time to live, so answers are valid for the ttl the
 * last config named ("ttlMs" in its JSON), or not kept at all.
 */
public final class HttpDnsResolver {

    /** Hears of each finished lookup. */
    public interface a {
        void a(ResolveFinishedInfo info);
    }

    private static volatile a logger;
    private static volatile long ttlMs;

    private HttpDnsResolver() {
    }

    public static void setLogger(a listener) {
        logger = listener;
    }

    /** Takes the resolver's JSON config; only its "ttlMs" is used here. */
    public static void updateConfig(String config) {
        long ttl = 0;
        try {
            ttl = new org.json.JSONObject(config).optLong("ttlMs", 0);
        } catch (Exception invalid) {
            // An unreadable config keeps no ttl.
        }
        ttlMs = Math.max(0, ttl);
    }

    /** The host's addresses; empty when it can't be resolved. */
    public static List<ResolvedIP> resolve(String host) {
        long start = SystemClock.elapsedRealtime();
        List<ResolvedIP> ips = new ArrayList<>();
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            long rtt = SystemClock.elapsedRealtime() - start;
            for (InetAddress address : addresses) {
                ips.add(new ResolvedIP(host, address.getHostAddress(), "local", ttlMs, rtt));
            }
        } catch (UnknownHostException | SecurityException unresolved) {
            // No addresses.
        }
        a listener = logger;
        if (listener != null) {
            listener.a(new ResolveFinishedInfo(host, ips, SystemClock.elapsedRealtime() - start));
        }
        return ips;
    }
}
