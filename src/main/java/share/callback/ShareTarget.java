/*
 * Describes a share platform by type, URL and title, says whether it is installed and supported,
 * and provides a builder for its share item.
 */
package share.callback;

public interface ShareTarget {
    int getType();

    String getUrl();

    String getTitle();

    ShareItemBuilder newBuilder();

    boolean isInstalled();

    boolean isSupported();

    /**
     * Each setter returns the builder, so settings can be chained.
     */
    interface ShareItemBuilder {
        ShareItemBuilder setTitle(String title);

        ShareItemBuilder setSubtitle(String subtitle);

        ShareItemBuilder setEnabled(boolean enabled);

        ShareItemBuilder setAutoDismiss(boolean autoDismiss);

        ShareItemBuilder setShowDialog(boolean showDialog);

        ShareItemBuilder setPath(String path);

        ShareItemBuilder setType(int type);

        ShareItemBuilder setRetry(boolean isRetry);

        ShareItemBuilder setSilent(boolean isSilent);

        ShareItemBuilder setUrl(String url);
    }
}
