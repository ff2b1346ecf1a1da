/*
 * Holds a page name, a page title and an activity hash. The builder fills a missing title from the
 * page name before autoBuild, then requires both to be non-null.
 */
package app.debug.params;

import android.app.Activity;
import android.text.TextUtils;

import app.util.Preconditions;

public abstract class ActivityParams {
    public abstract String getPageName();

    public abstract String getPageTitle();

    public static abstract class ActivityParamsBuilder {

        public abstract ActivityParamsBuilder setPageTitle(String pageTitle);

        public abstract ActivityParamsBuilder setActivityHash(Integer activityHash);

        public abstract String getPageName();

        public abstract ActivityParamsBuilder setPageName(String pageName);

        public abstract ActivityParams autoBuild();

        /**
         * Records the activity's hashCode and builds at once, so every other field must be set
         * before this call.
         */
        public ActivityParams fromActivity(Activity activity) {
            setActivityHash(activity.hashCode());
            return build();
        }

        public ActivityParams build() {
            // A null or empty title is replaced by the page name. For example, page name "Detail"
            // with no title yields the title "Detail".
            if (TextUtils.isEmpty(getPageTitle())) {
                setPageTitle(getPageName());
            }
            ActivityParams activityParams = autoBuild();
            Preconditions.checkAllNotNull(activityParams.getPageTitle(), activityParams.getPageName());
            return activityParams;

        }

        public abstract String getPageTitle();
    }

    public static ActivityParamsBuilder defaultBuilder() {
        return new ActivityParamsImpl.ActivityParamsBuilderImpl().setPageName("");
    }

    public abstract Integer getActivityHash();
}
