/*
 * A deprecated share reporter. Every with* builder returns this cast to T, so calls chain but
 * record nothing; only setPlatformId stores state. The report methods log cancel, failure and
 * success for that platform id, which stays 0 until setPlatformId is called. reportComplete logs
 * nothing, and reportSuccess also sends a SHARE_SUCCESS event.
 */
package share.analytics;

import analytics.event.FirebaseTracker;

import java.util.HashMap;

@Deprecated
public class ShareReport<T extends ShareReport> {
    public int platformId;

    public T withPrefix() {
        return (T) this;
    }

    public T withSource() {
        return (T) this;
    }

    public T withChannel() {
        return (T) this;
    }

    public T withTarget() {
        return (T) this;
    }

    public T withPage() {
        return (T) this;
    }

    public T withAction() {
        return (T) this;
    }

    public T withCount(int count) {
        return (T) this;
    }

    public T withUrl(String url) {
        return (T) this;
    }

    public T withTitle(String title) {
        return (T) this;
    }

    public T withText(String text) {
        return (T) this;
    }

    public T setPlatformId(int platformId) {
        this.platformId = platformId;
        return (T) this;
    }

    public void reportCancel() {
        ShareAnalytics.logShareCancel(platformId);
    }

    /**
     * The message is not passed on; only the platform id is logged.
     */
    public void reportError(String message) {
        ShareAnalytics.logShareFail(platformId);
    }

    public void reportComplete() {
    }

    public void reportSuccess() {
        // Logs through FirebaseTracker with no parameters, then through ShareAnalytics.
        FirebaseTracker.getInstance().logEvent("SHARE_SUCCESS", null);
        ShareAnalytics.logShareSuccess(platformId);
    }

    public T withReason(String message) {
        return (T) this;
    }

    public T withDetail(String message) {
        return (T) this;
    }

    public T withMessage(String message) {
        return (T) this;
    }

    public T withCode(int code) {
        return (T) this;
    }

    public T withStatus(int status) {
        return (T) this;
    }

    public T withLabel(String label) {
        return (T) this;
    }

    public T withExtras(HashMap<String, String> extras) {
        return (T) this;
    }

    public T withToken(String token) {
        return (T) this;
    }
}
