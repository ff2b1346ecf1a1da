/*
 * Binds the "upload" group to the local upload URLs and, when a config is given, adds its idc_list
 * upload URLs to the second list.
 */
package app.net.hosts;

import app.net.config.HostUrls;
import app.net.config.IdcConfig;

import java.util.List;

public class UploadHosts extends HostGroup {
    public UploadHosts() {
        super("upload", false, 2);
    }

    @Override
    public void collectUrls(List<String> urls, List<String> sslUrls, HostUrls local, IdcConfig idc) {
        urls.addAll(local.mUploadUrls);
        if (idc != null) {
            sslUrls.addAll(idc.mHosts.mUploadUrls);
        }
    }
}
