package app.dns.provider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import app.dns.IpEntry;
import g.i.e.e_2;
import g.i.e.t.c_2;
import p.r_2;
import p.w;

public class DanuoyiDnsProvider extends BaseDnsProvider {

    public DanuoyiDnsProvider(w client, String host, long timeoutMs) {
        super(client, host, timeoutMs);
    }

    @Override
    public Request buildRequest() {
        r_2.a builder = r_2.r("http://umc.danuoyi.alicdn.com/dns_resolve").p();
        builder.e("host_key", host);

        r_2 url = builder.f();

        Request.a req = new Request.a();
        req.s(url);
        return req.b();
    }

    @Override
    public List<IpEntry> parseResponse(String response) {
        List<IpEntry> list = new ArrayList<>();
        DanuoyiResponse rsp = new e_2().l(response, DanuoyiResponse.class);
        if (rsp != null && rsp.mDns != null && !rsp.mDns.isEmpty() && rsp.mDns.get(0).mIPs != null) {
            for (DanuoyiResponse.DnsEntry.IpItem item : rsp.mDns.get(0).mIPs) {
                list.add(new IpEntry(host, item.mIP, "http", timeoutMs));
            }
        }
        return list;
    }

    public static class DanuoyiResponse {
        @c_2("dns")
        public List<DnsEntry> mDns;

        public static class DnsEntry {
            @c_2("ips")
            public List<IpItem> mIPs;

            public static class IpItem {
                @c_2("ip")
                public String mIP;
            }
        }
    }
}
