/*
 * Binds the "api" group to the local API URLs and, when a config is given, adds its idc_list API
 * URLs to the second list.
 */
package app.net.hosts;

import app.net.config.HostUrls;
import app.net.config.IdcConfig;

import java.util.List;

public class ApiHosts extends HostGroup {
    public ApiHosts() {
        super("api", false, 1);
    }

    @Override
    public void collectUrls(List<String> urls, List<String> sslUrls, HostUrls local, IdcConfig idc) {
        urls.addAll(local.mApiUrls);
        if (idc != null) {
            sslUrls.addAll(idc.mHosts.mApiUrls);
        }
    }
}
