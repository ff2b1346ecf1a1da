/*
 * Queries one HTTP DNS service with the host as the host_key query parameter and maps its JSON
 * reply through Gson onto the nested classes below.
 */
package app.dns.provider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import app.dns.IpEntry;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class DanuoyiDnsProvider extends BaseDnsProvider {

    public DanuoyiDnsProvider(OkHttpClient client, String host, long timeoutMs) {
        super(client, host, timeoutMs);
    }

    @Override
    public Request buildRequest() {
        HttpUrl.Builder builder = HttpUrl.get("http://umc.danuoyi.alicdn.com/dns_resolve").newBuilder();
        builder.addQueryParameter("host_key", host);

        HttpUrl url = builder.build();

        Request.Builder req = new Request.Builder();
        req.url(url);
        return req.build();
    }

    @Override
    public List<IpEntry> parseResponse(String response) {
        List<IpEntry> list = new ArrayList<>();
        DanuoyiResponse rsp = new Gson().fromJson(response, DanuoyiResponse.class);
        // Only the first element of the dns array is read. A null parse, an empty array or a
        // missing ips list yields an empty list, while malformed JSON throws from Gson and reaches
        // the caller as an ExecutionException. Example: {"dns":[{"ips":[{"ip":"a"}]}]} gives one
        // entry, a.
        if (rsp != null && rsp.mDns != null && !rsp.mDns.isEmpty() && rsp.mDns.get(0).mIPs != null) {
            for (DanuoyiResponse.DnsEntry.IpItem item : rsp.mDns.get(0).mIPs) {
                list.add(new IpEntry(host, item.mIP, "http", timeoutMs));
            }
        }
        return list;
    }

    /**
     * Mirrors only the fields read here; Gson ignores any other keys.
     */
    public static class DanuoyiResponse {
        @SerializedName("dns")
        public List<DnsEntry> mDns;

        public static class DnsEntry {
            @SerializedName("ips")
            public List<IpItem> mIPs;

            public static class IpItem {
                @SerializedName("ip")
                public String mIP;
            }
        }
    }
}
