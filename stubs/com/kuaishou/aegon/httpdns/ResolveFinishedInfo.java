package com.kuaishou.aegon.httpdns;

import java.util.List;

/** Part of the Aegon HTTP DNS stand-in (see HttpDnsResolver): what one lookup gave. */
public class ResolveFinishedInfo {
    public final String host;
    public final List<ResolvedIP> ips;
    public final boolean success;
    public final long costMs;

    public ResolveFinishedInfo(String host, List<ResolvedIP> ips, long costMs) {
        this.host = host;
        this.ips = ips;
        this.success = !ips.isEmpty();
        this.costMs = costMs;
    }
}
