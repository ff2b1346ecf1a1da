/*
 * Holds one resolved address of a host with its origin tag, expiry time and measured latency;
 * equality and hashing use only the address, so the same address from different lookups counts as
 * one.
 */
package app.dns;

import androidx.annotation.NonNull;

public class IpEntry implements Comparable<IpEntry> {
    public final String host;

    public final String ip;

    /**
     * Wall-clock milliseconds at construction plus the given ttl.
     */
    public final long expireAt;

    public String source;

    public long latency;

    public IpEntry(String host, String ip, String source, long ttlMs) {
        this.host = host;
        this.ip = ip;
        this.source = source;
        this.expireAt = System.currentTimeMillis() + ttlMs ;
    }

    @Override
    public int compareTo(@NonNull IpEntry other) {
        // Orders entries by ascending latency.
        return (int)(this.latency - other.latency);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IpEntry && ip.equals(((IpEntry) o).ip);
    }

    @Override
    public int hashCode() {
        return this.ip.hashCode();
    }

    @Override
    public String toString() {
        return ip;
    }
}
