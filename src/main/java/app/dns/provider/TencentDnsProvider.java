package app.dns.provider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import app.dns.IpEntry;
import g.i.e.e_2;
import g.i.e.h_2;
import g.i.e.k_2;
import g.i.e.m_2;
import g.i.e.t.c_2;
import p.r_2;
import p.w;

public class TencentDnsProvider extends BaseDnsProvider {
    public TencentDnsProvider(w client, String host, long timeoutMs) {
        super(client, host, timeoutMs);
    }

    @Override
    public Request buildRequest() {
        r_2.a builder = r_2.r("http://182.61.62.41").p();
        builder.e("dns", host);

        r_2 url = builder.f();

        Request.a req = new Request.a();
        req.s(url);
        return req.b();
    }

    @Override
    public List<IpEntry> parseResponse(String response) {
        List<IpEntry> list = new ArrayList<>();
        TencentResponse rsp = new e_2().l(response, TencentResponse.class);
        if (rsp != null && rsp.mData != null) {
            m_2 data = (m_2) rsp.mData.t(host);
            if (data != null) {
                k_2 ips = data.t("ips");
                if (ips instanceof h_2) {
                    h_2 ipsArray = (h_2) ips;
                    for (int i = 0; i < ipsArray.size(); i++) {
                        String ip = ipsArray.r(i).j();
                        list.add(new IpEntry(host, ip, "http", timeoutMs));
                    }
                }
            }
        }
        return list;
    }

    public static class TencentResponse {
        @c_2("data")
        public m_2 mData;
    }
}
