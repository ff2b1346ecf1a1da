/*
 * Common base for the publish-page presenters, each bound to a DraftInfo model and a
 * PublishCallerContext, with a lookup from share platform name to view id.
 */
package app.publish.atuser;

import com.dalrario.kwik.R;

import app.core.presenter.Presenter2;
import app.publish.draft.DraftInfo;
import app.publish.atuser.params.PublishCallerContext;

public abstract class BasePublishPresenter extends Presenter2<DraftInfo, PublishCallerContext> {
    /**
     * Matching is exact and case-sensitive: "snapchat" matches only in lower case, the others only
     * in upper case. Unknown names return 0, and a null name throws NullPointerException from the
     * string switch.
     */
    public int getPlatformViewId(final String s) {
        switch (s) {
            case "WHATSAPP": {
                return R.id.platform_id_whatsapp;
            }
            case "INSTAGRAM": {
                return R.id.platform_id_instagram;
            }
            case "TWITTER": {
                return R.id.platform_id_twitter;
            }
            case "snapchat": {
                return R.id.platform_id_snapchat;
            }
            case "FACEBOOK": {
                return R.id.platform_id_facebook;
            }
            default: {
                return 0;
            }
        }
    }
}
