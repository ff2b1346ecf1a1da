/*
 * Holds one public download URL field and has no behavior.
 */
package app.core.download.info;

public class DownloadInfo {
    public String url;
}
