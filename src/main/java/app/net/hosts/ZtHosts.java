/*
 * Binds the "zt" group to the local zt URLs and, when a config is given, adds its idc_list zt URLs
 * to the second list.
 */
package app.net.hosts;

import app.net.config.HostUrls;
import app.net.config.IdcConfig;

import java.util.List;

public class ZtHosts extends HostGroup {
    public ZtHosts() {
        super("zt", false, 9);
    }

    @Override
    public void collectUrls(List<String> urls, List<String> sslUrls, HostUrls local, IdcConfig idc) {
        urls.addAll(local.ztUrls);
        if (idc != null) {
            sslUrls.addAll(idc.mHosts.ztUrls);
        }
    }
}
