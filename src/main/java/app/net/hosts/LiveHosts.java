/*
 * Binds the "live" group to the local live URLs and, when a config is given, adds its idc_list
 * live URLs to the second list.
 */
package app.net.hosts;

import app.net.config.HostUrls;
import app.net.config.IdcConfig;

import java.util.List;

public class LiveHosts extends HostGroup {
    public LiveHosts() {
        super("live", false, 7);
    }

    @Override
    public void collectUrls(List<String> urls, List<String> sslUrls, HostUrls local, IdcConfig idc) {
        urls.addAll(local.mLiveUrls);
        if (idc != null) {
            sslUrls.addAll(idc.mHosts.mLiveUrls);
        }
    }
}
