/*
 * Asks one HTTP DNS service for the host's addresses, passing the host in request headers rather
 * than the URL, and reads a plain-text reply with one address per line.
 */
package app.dns.provider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import app.dns.IpEntry;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class ChinanetcenterDnsProvider extends BaseDnsProvider {
    public ChinanetcenterDnsProvider(OkHttpClient client, String host, long timeoutMs) {
        super(client, host, timeoutMs);
    }

    @Override
    public Request buildRequest() {
        HttpUrl.Builder builder = HttpUrl.get("http://sdkoptedge.chinanetcenter.com").newBuilder();
        HttpUrl url = builder.build();

        Request.Builder req = new Request.Builder();
        req.url(url);
        req.header("WS_URL", host + "/");
        // Requests up to three addresses; the header values are sent as decimal strings.
        req.header("WS_RETIP_NUM", String.valueOf(3));
        req.header("WS_URL_TYPE", String.valueOf(1));
        return req.build();
    }

    @Override
    public List<IpEntry> parseResponse(String response) throws IOException {
        String[] ips = response.split("\n");
        List<IpEntry> list = new ArrayList<>();
        for (String ip : ips) {
            // Trimming drops a trailing carriage return or spaces, and blank lines are skipped.
            ip = ip.trim();
            if (ip.isEmpty()) {
                continue;
            }
            // The provider's timeoutMs becomes the entry's ttl, so expireAt is the creation time
            // plus that value.
            list.add(new IpEntry(host, ip, "http", timeoutMs));
        }
        return list;
    }
}
