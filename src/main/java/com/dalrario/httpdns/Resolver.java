/*
 * Maps a resolver name from the resolve config to the DNS provider that looks a host up. Each
 * constant builds a new provider per call, returned as a Future that yields the host's IpEntry
 * list. Callers obtain the constant through parse, which accepts any case and unknown names.
 */
package com.dalrario.httpdns;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;

import app.dns.IpEntry;
import app.dns.provider.ChinanetcenterDnsProvider;
import app.dns.provider.DanuoyiDnsProvider;
import app.dns.provider.DnspodDnsProvider;
import app.dns.provider.KsyunDnsProvider;
import app.dns.provider.LocalDnsProvider;
import app.dns.provider.TencentDnsProvider;
import app.dns.provider.XycdnDnsProvider;
import okhttp3.OkHttpClient;

/**
 * The DNS services a host can be resolved through, named in the resolve config ("tencent",
 * "dnspod", ...). Each makes the lookup for one host; the local one asks the system resolver.
 */
public enum Resolver {
    TENCENT {
        @Override
        public Future<List<IpEntry>> createResolveFuture(OkHttpClient client, String host, long timeoutMs) {
            return new TencentDnsProvider(client, host, timeoutMs);
        }
    },
    DNSPOD {
        @Override
        public Future<List<IpEntry>> createResolveFuture(OkHttpClient client, String host, long timeoutMs) {
            return new DnspodDnsProvider(client, host, timeoutMs);
        }
    },
    KSYUN {
        @Override
        public Future<List<IpEntry>> createResolveFuture(OkHttpClient client, String host, long timeoutMs) {
            return new KsyunDnsProvider(client, host, timeoutMs);
        }
    },
    DANUOYI {
        @Override
        public Future<List<IpEntry>> createResolveFuture(OkHttpClient client, String host, long timeoutMs) {
            return new DanuoyiDnsProvider(client, host, timeoutMs);
        }
    },
    XYCDN {
        @Override
        public Future<List<IpEntry>> createResolveFuture(OkHttpClient client, String host, long timeoutMs) {
            return new XycdnDnsProvider(client, host, timeoutMs);
        }
    },
    CHINANETCENTER {
        @Override
        public Future<List<IpEntry>> createResolveFuture(OkHttpClient client, String host, long timeoutMs) {
            return new ChinanetcenterDnsProvider(client, host, timeoutMs);
        }
    },
    /**
     * The only constant that ignores the OkHttpClient, since it passes just the host and timeout
     * to its provider.
     */
    LOCAL {
        @Override
        public Future<List<IpEntry>> createResolveFuture(OkHttpClient client, String host, long timeoutMs) {
            return new LocalDnsProvider(host, timeoutMs);
        }
    };

    /**
     * Another name for LOCAL, the same constant.
     */
    public static final Resolver LOCAL_RESOLVER = LOCAL;

    public abstract Future<List<IpEntry>> createResolveFuture(OkHttpClient client, String host,
            long timeoutMs);

    /** The resolver of that name, in any case; null for a name that is none of them. */
    public static Resolver parse(String name) {
        if (name == null) {
            return null;
        }
        try {
            // Locale.US keeps the upper-casing fixed whatever the device's language: "dnspod" and
            // "DnsPod" both become DNSPOD.
            return valueOf(name.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
