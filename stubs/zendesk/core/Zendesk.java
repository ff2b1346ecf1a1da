package zendesk.core;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Zendesk support SDK (a support-desk service that no registry here serves). It
 * keeps the desk's settings it is initialized with and the user's identity; it reaches no desk, and
 * its screens (support.request, support.requestlist) are not in this build.
 */
public enum Zendesk {
    INSTANCE;

    private Context context;
    private String zendeskUrl;
    private String applicationId;
    private String oauthClientId;
    private Identity identity;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        if (context == null || zendeskUrl == null || zendeskUrl.isEmpty()
                || applicationId == null || applicationId.isEmpty()
                || oauthClientId == null || oauthClientId.isEmpty()) {
            Log.e("Zendesk", "Zendesk not initialized: a context, url, application id and client id are needed");
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.zendeskUrl = zendeskUrl;
        this.applicationId = applicationId;
        this.oauthClientId = oauthClientId;
    }

    public boolean isInitialized() {
        return context != null;
    }

    public String getZendeskUrl() {
        return zendeskUrl;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }
}
