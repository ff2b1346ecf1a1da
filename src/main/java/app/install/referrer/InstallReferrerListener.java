/*
 * Callback pair: one method reports setup completion with a response code, the other reports
 * disconnection.
 */
package app.install.referrer;

public interface InstallReferrerListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
