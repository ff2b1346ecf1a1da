/*
 * Mutable record of one resolution. DnsResolver fills in the per-lookup timings and address lists,
 * and HostPinger fills in the total time and the final pick. The lists start empty rather than
 * null.
 */
package app.dns;

import java.util.ArrayList;
import java.util.List;

public class ResolveStats {
    public long httpCostMs;

    public long localCostMs;

    public long totalCostMs;

    public List<IpEntry> httpIps = new ArrayList<>();
    public List<IpEntry> localIps = new ArrayList<>();
    public List<IpEntry> resultIps = new ArrayList<>();

    public String host;
    public int ipCount;
    public long timeout;

    public String source;
}
