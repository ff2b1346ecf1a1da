/*
 * One resolved IP with an absolute expiry time and a round-trip time. equals and hashCode use ip
 * alone, so a hash set keeps one entry per IP whatever the rtt or expiry. compareTo orders entries
 * by rtt, lowest first.
 */
package app.bradaza.resolver;

import androidx.annotation.NonNull;

import com.kwai.video.smartdns.KSResolverType;

public class ResolvedAddress implements Comparable {

    public final String ip;

    public long rtt;

    public final long expireAt;

    public KSResolverType resolverType;

    public ResolvedAddress(String host, String ip, KSResolverType resolverType, long ttl, long rtt) {
        this.ip = ip;
        this.resolverType = resolverType;
        // ttl is added to a millisecond clock. Example: created at 1000 with ttl 300, the entry
        // expires at 1300.
        this.expireAt = System.currentTimeMillis() + ttl;
        this.rtt = rtt;
    }

    public int compareRtt(@NonNull ResolvedAddress other) {
        // The rtt difference is cast to int. Example: rtt 30 against 50 gives -20, so this entry
        // sorts first.
        return (int) (rtt - other.rtt);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return compareRtt((ResolvedAddress) o);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ResolvedAddress && ip.equals(((ResolvedAddress) obj).ip);
    }

    @Override
    public int hashCode() {
        return ip.hashCode();
    }

    @Override
    public String toString() {
        return ip;
    }
}
