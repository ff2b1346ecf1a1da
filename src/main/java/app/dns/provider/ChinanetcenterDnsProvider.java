package app.dns.provider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import app.dns.IpEntry;
import p.r_2;
import p.w;

public class ChinanetcenterDnsProvider extends BaseDnsProvider {
    public ChinanetcenterDnsProvider(w client, String host, long timeoutMs) {
        super(client, host, timeoutMs);
    }

    @Override
    public Request buildRequest() {
        r_2.a builder = r_2.r("http://sdkoptedge.chinanetcenter.com").p();
        r_2 url = builder.f();

        Request.a req = new Request.a();
        req.s(url);
        req.h("WS_URL", host + "/");
        req.h("WS_RETIP_NUM", String.valueOf(3));
        req.h("WS_URL_TYPE", String.valueOf(1));
        return req.b();
    }

    @Override
    public List<IpEntry> parseResponse(String response) throws IOException {
        String[] ips = response.split("\n");
        List<IpEntry> list = new ArrayList<>();
        for (String ip : ips) {
            list.add(new IpEntry(host, ip, "http", timeoutMs));
        }
        return list;
    }
}
