/*
 * Static, unsynchronized slot for the process-wide CdnUrlProvider; getProvider returns null until
 * setProvider has run.
 */
package app.imagestats;

public final class CdnUrlProviderHolder {

    public static CdnUrlProvider getProvider() {
        return sProvider;
    }

    public static void setProvider(CdnUrlProvider provider) {
        CdnUrlProviderHolder.sProvider = provider;
    }

    public static CdnUrlProvider sProvider;

}
