package app.dns.provider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import app.dns.IpEntry;
import p.r_2;
import p.w;

public class KsyunDnsProvider extends BaseDnsProvider {
    public KsyunDnsProvider(w client, String host, long timeoutMs) {
        super(client, host, timeoutMs);
    }

    @Override
    public Request buildRequest() {
        r_2.a builder = r_2.r("http://hdns.ksyun.com/d").p();
        builder.e("dn", host);

        r_2 url = builder.f();

        Request.a req = new Request.a();
        req.s(url);
        return req.b();
    }

    @Override
    public List<IpEntry> parseResponse(String response) throws IOException {
        String[] ips = response.split(";");
        List<IpEntry> list = new ArrayList<>();
        for (String ip : ips) {
            list.add(new IpEntry(host, ip, "http", timeoutMs));
        }
        return list;
    }
}
