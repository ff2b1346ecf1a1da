/*
 * Queries one HTTP DNS service with the host in the dns query parameter and reads a JSON reply
 * whose data object is keyed by host name.
 */
package app.dns.provider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import app.dns.IpEntry;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class TencentDnsProvider extends BaseDnsProvider {
    public TencentDnsProvider(OkHttpClient client, String host, long timeoutMs) {
        super(client, host, timeoutMs);
    }

    @Override
    public Request buildRequest() {
        HttpUrl.Builder builder = HttpUrl.get("http://182.61.62.41").newBuilder();
        builder.addQueryParameter("dns", host);

        HttpUrl url = builder.build();

        Request.Builder req = new Request.Builder();
        req.url(url);
        return req.build();
    }

    @Override
    public List<IpEntry> parseResponse(String response) {
        List<IpEntry> list = new ArrayList<>();
        // Only data is mapped to a class; the per-host object is read as raw JSON. Example:
        // {"data":{"h":{"ips":["a","b"]}}} for host h gives entries a and b. A missing data field,
        // no key for the host or a non-array ips value yields an empty list. A non-object value
        // under the host makes the cast throw, which BaseDnsProvider reports as an
        // ExecutionException.
        TencentResponse rsp = new Gson().fromJson(response, TencentResponse.class);
        if (rsp != null && rsp.mData != null) {
            JsonObject data = (JsonObject) rsp.mData.get(host);
            if (data != null) {
                JsonElement ips = data.get("ips");
                if (ips instanceof JsonArray) {
                    JsonArray ipsArray = (JsonArray) ips;
                    for (int i = 0; i < ipsArray.size(); i++) {
                        // getAsString throws for an element that is a JSON object.
                        String ip = ipsArray.get(i).getAsString();
                        list.add(new IpEntry(host, ip, "http", timeoutMs));
                    }
                }
            }
        }
        return list;
    }

    public static class TencentResponse {
        @SerializedName("data")
        public JsonObject mData;
    }
}
