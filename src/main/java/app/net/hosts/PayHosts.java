/*
 * Binds the "pay" group to the local pay URLs and, when a config is given, adds its idc_list pay
 * URLs to the second list.
 */
package app.net.hosts;

import app.net.config.HostUrls;
import app.net.config.IdcConfig;

import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public class PayHosts extends HostGroup {
    public PayHosts() {
        super("pay", true, 5);
    }

    @Override
    public synchronized SSLSocketFactory getSslSocketFactory(String host) {
        return super.getSslSocketFactory(host);
    }

    @Override
    public void collectUrls(List<String> urls, List<String> sslUrls, HostUrls local, IdcConfig idc) {
        urls.addAll(local.mPayUrls);
        if (idc != null) {
            sslUrls.addAll(idc.mHosts.mPayUrls);
        }
    }
}
