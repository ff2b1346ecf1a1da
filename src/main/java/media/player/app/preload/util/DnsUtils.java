package media.player.app.preload.util;

import android.net.Uri;
import android.text.TextUtils;

import app.dns.IpEntry;
import app.net.retrofit.NetworkServices;

import java.util.List;

public final class DnsUtils {
    /** The first address HTTP DNS holds for the URL's host, or null when it holds none. */
    public static String getHttpDnsIp(String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        List<IpEntry> ips = NetworkServices.getDeviceService().resolveHost(host);
        return ips.isEmpty() ? null : ips.get(0).ip;
    }
}
