package app.dns.provider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import app.dns.IpEntry;
import g.i.e.e_2;
import g.i.e.t.c_2;
import p.r_2;
import p.w;

public class XycdnDnsProvider extends BaseDnsProvider {
    public XycdnDnsProvider(w client, String host, long timeoutMs) {
        super(client, host, timeoutMs);
    }

    @Override
    public Request buildRequest() {
        r_2.a builder = r_2.r("http://ipdispatch.live.xycdn.com/dnsQuery").p();
        builder.e("domain", host);

        r_2 url = builder.f();

        Request.a req = new Request.a();
        req.s(url);
        return req.b();
    }

    @Override
    public List<IpEntry> parseResponse(String response) {
        List<IpEntry> list = new ArrayList<>();
        XycdnResponse rsp = new e_2().l(response, XycdnResponse.class);
        if (rsp != null && rsp.mDns != null && rsp.mDns.mIps != null) {
            for (String ip : rsp.mDns.mIps) {
                list.add(new IpEntry(host, ip, "http", timeoutMs));
            }
        }
        return list;
    }

    public static class XycdnResponse {
        @c_2("data")
        public XycdnDnsData mDns;

        public static class XycdnDnsData {
            @c_2("ipList")
            public List<String> mIps;
        }
    }
}
