/*
 * Queries one HTTP DNS service with the host in the domain query parameter and parses a JSON reply
 * whose data object holds a flat ipList of address strings.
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

public class XycdnDnsProvider extends BaseDnsProvider {
    public XycdnDnsProvider(OkHttpClient client, String host, long timeoutMs) {
        super(client, host, timeoutMs);
    }

    @Override
    public Request buildRequest() {
        HttpUrl.Builder builder = HttpUrl.get("http://ipdispatch.live.xycdn.com/dnsQuery").newBuilder();
        builder.addQueryParameter("domain", host);

        HttpUrl url = builder.build();

        Request.Builder req = new Request.Builder();
        req.url(url);
        return req.build();
    }

    @Override
    public List<IpEntry> parseResponse(String response) {
        List<IpEntry> list = new ArrayList<>();
        XycdnResponse rsp = new Gson().fromJson(response, XycdnResponse.class);
        // A null parse, a missing data object or a missing ipList yields an empty list, while
        // malformed JSON throws from Gson and surfaces as an ExecutionException. Example:
        // {"data":{"ipList":["a"]}} gives one entry, a.
        if (rsp != null && rsp.mDns != null && rsp.mDns.mIps != null) {
            for (String ip : rsp.mDns.mIps) {
                list.add(new IpEntry(host, ip, "http", timeoutMs));
            }
        }
        return list;
    }

    /**
     * Maps data to mDns and ipList to mIps; Gson ignores any other keys.
     */
    public static class XycdnResponse {
        @SerializedName("data")
        public XycdnDnsData mDns;

        public static class XycdnDnsData {
            @SerializedName("ipList")
            public List<String> mIps;
        }
    }
}
