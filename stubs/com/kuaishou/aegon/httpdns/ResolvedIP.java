package com.kuaishou.aegon.httpdns;

/** Part of the Aegon HTTP DNS stand-in (see HttpDnsResolver): one resolved address. */
public class ResolvedIP {
    public final String mHost;
    public final String mIP;
    /** Which lookup gave it: "local" or "http". */
    public final String mResolver;
    /** How long the address stays valid, in ms. */
    public final long mTtl;
    /** How long the lookup took, in ms. */
    public final long mRtt;

    public ResolvedIP(String host, String ip, String resolver, long ttl, long rtt) {
        mHost = host;
        mIP = ip;
        mResolver = resolver;
        mTtl = ttl;
        mRtt = rtt;
    }
}
