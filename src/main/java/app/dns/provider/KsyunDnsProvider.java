/*
 * Fetches the host's addresses from one HTTP DNS service through the dn query parameter and parses
 * a semicolon-separated text reply into entries tagged http.
 */
package app.dns.provider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import app.dns.IpEntry;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class KsyunDnsProvider extends BaseDnsProvider {
    public KsyunDnsProvider(OkHttpClient client, String host, long timeoutMs) {
        super(client, host, timeoutMs);
    }

    @Override
    public Request buildRequest() {
        HttpUrl.Builder builder = HttpUrl.get("http://hdns.ksyun.com/d").newBuilder();
        builder.addQueryParameter("dn", host);

        HttpUrl url = builder.build();

        Request.Builder req = new Request.Builder();
        req.url(url);
        return req.build();
    }

    @Override
    public List<IpEntry> parseResponse(String response) throws IOException {
        // Example: a;b; splits into a and b, because split drops trailing empty strings, and an
        // empty piece between two semicolons is skipped. Each entry gets the provider's timeoutMs
        // as its ttl.
        String[] ips = response.split(";");
        List<IpEntry> list = new ArrayList<>();
        for (String ip : ips) {
            if (ip.isEmpty()) {
                continue;
            }
            list.add(new IpEntry(host, ip, "http", timeoutMs));
        }
        return list;
    }
}
