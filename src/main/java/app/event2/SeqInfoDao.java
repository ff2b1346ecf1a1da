package app.event2;

import android.app.Activity;

/**
 * The page an event happened on, as a web page names it (page and identity), with the activity
 * showing it when there is one.
 */
public final class SeqInfoDao {
    private final String pageName;
    private final String pageTitle;
    private final Activity activity;

    private SeqInfoDao(String pageName, String pageTitle, Activity activity) {
        this.pageName = pageName;
        this.pageTitle = pageTitle;
        this.activity = activity;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public Activity getActivity() {
        return activity;
    }

    public static final class Builder {
        private String page = "";
        private String identity = "";

        public Builder setPage(String page) {
            this.page = page;
            return this;
        }

        public Builder setIdentity(String identity) {
            this.identity = identity;
            return this;
        }

        /** activity may be null. */
        public SeqInfoDao build(Activity activity) {
            return new SeqInfoDao(page, identity, activity);
        }
    }
}
