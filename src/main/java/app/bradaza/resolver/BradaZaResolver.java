/*
 * Wraps the static HttpDnsResolver. updateConfig forwards a config string, and resolve turns a
 * hostname into ResolvedAddress entries. Empty input and IPv4 literals return an empty list
 * without any lookup. Each entry's ttl becomes an absolute expiry when the ResolvedAddress is
 * built.
 */
package app.bradaza.resolver;

import android.content.Context;
import android.text.TextUtils;

import app.bradaza.util.IpUtils;

import com.kuaishou.aegon.httpdns.HttpDnsResolver;
import com.kuaishou.aegon.httpdns.ResolveFinishedInfo;
import com.kuaishou.aegon.httpdns.ResolvedIP;
import com.kwai.video.smartdns.KSResolverType;

import java.util.ArrayList;
import java.util.List;

public class BradaZaResolver {
    public HttpDnsResolver.a logger;

    public BradaZaResolver(Context context) {
        // setLogger is static, so each new resolver replaces the process-wide logger. The
        // installed callback ignores every ResolveFinishedInfo.
        HttpDnsResolver.setLogger(logger = new HttpDnsResolver.a() {
            @Override
            public void a(ResolveFinishedInfo info) {

            }
        });
    }

    public List<ResolvedAddress> resolve(String host) {
        List<ResolvedAddress> resultList = null;
        if (TextUtils.isEmpty(host) || IpUtils.isIpv4Address(host)) {
            resultList = new ArrayList<>();
        } else {
            resultList = resolveIps(host);
        }

        return resultList;
    }

    public void updateConfig(String config) {
        HttpDnsResolver.updateConfig(config);
    }

    public final List<ResolvedAddress> resolveIps(String host) {
        if (TextUtils.isEmpty(host) || IpUtils.isIpv4Address(host)) {
            return new ArrayList<>();
        }

        // A null or empty result yields an empty list, and null entries are skipped below.
        List<ResolvedIP> ips = HttpDnsResolver.resolve(host);

        List<ResolvedAddress> list = new ArrayList<>();
        if (ips != null && !ips.isEmpty()) {
            for (ResolvedIP ip : ips) {
                if (ip == null) {
                    continue;
                }
                // The resolver name is mapped to a KSResolverType, and mTtl is turned into an
                // absolute expiry by the ResolvedAddress constructor.
                list.add(new ResolvedAddress(ip.mHost, ip.mIP, KSResolverType.getResolverType(ip.mResolver), ip.mTtl, ip.mRtt));
            }
        }

        return list;
    }

}
