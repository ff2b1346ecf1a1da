/*
 * Holds web page URLs computed once, in the static block, when the class is first used. All of
 * them except logUrl come from HostConfig host types 1, 2, 4 and 5. None use type 3, so later
 * calls to setHostName do not change these values.
 */
package app.webutil;

import com.dalrario.router.RouterType;

import app.core.DeviceInfo;

public final class WebUrls {

    public static final String accountResetMobileUrl;
    public static final String deBlockUrl;
    public static final String feedbackUrl;
    public static final String reportUrl;
    public static final String sponsoredUrl;
    public static final String homeUrl;
    public static final String guidelinesUrl;
    public static final String privacyUrl;
    public static final String advertisingUrl;
    public static final String serviceUrl;
    public static final String logUrl;

    static {
        // The URL built here is not stored in any field.
        HostConfig.buildUrl("public/protocol", 2);

        homeUrl = HostConfig.buildUrl("", 2);

        guidelinesUrl = HostConfig.buildUrl("page/guidelines.html", 2);

        serviceUrl = HostConfig.buildUrl("page/service.html", 2);

        privacyUrl = HostConfig.buildUrl("page/privacy.html", 2);

        // Types 1 and 2 go through buildUrl, so these URLs use http.
        accountResetMobileUrl = HostConfig.buildUrl("account/reset-mobile", 1);

        deBlockUrl = HostConfig.buildUrl("de-block/index", 1);

        feedbackUrl = HostConfig.buildUrl("feedback/index.html#", 4);

        advertisingUrl = HostConfig.buildUrl("page/advertising.html", 2);

        sponsoredUrl = HostConfig.buildUrl("page/sponsored.html", 2);

        // The only URL here built with https, on host type 5, with a device-specific path segment
        // between "report/" and the trailing slash.
        reportUrl = HostConfig.buildUrlWithScheme("report/" + DeviceInfo.getReportPathSegment() + "/", 5, true);

        // Built by ApiUtils as the API router host followed by "/rest/kam/log/show".
        logUrl = ApiUtils.buildApiUrl("kam/log/show", RouterType.API);
    }
}
