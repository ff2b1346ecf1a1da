/*
 * DnsRecord that holds a host string and a ttl. The constructor accepts expireAt and resolverType
 * but keeps neither.
 */
package app.bradaza.resolver;

import app.bradaza.DnsRecord;

import com.kwai.video.smartdns.KSResolverType;

public class DnsResult implements DnsRecord {

    public String host;

    public long ttl;

    public DnsResult(String host, long ttl, long expireAt, KSResolverType resolverType) {
        this.host = host;
        this.ttl = ttl;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public long getTtl() {
        return ttl;
    }

}
