package app.media.util;

import app.core.AppSession;
import app.model.content.GuideInfo;

/**
 * The record icon's guide: the icon flips to the guide's picture until the guide has been seen,
 * then the stored guide is marked done so the home tabs bind it no more.
 */
public final class ImageFlowUtils {
    private ImageFlowUtils() {
    }

    /**
     * The flip ran its full course: the user has seen the guide.
     */
    public static void onIconFlipFinished() {
        markGuided();
    }

    /**
     * The user opened the recorder from the icon: the guide has done its job.
     */
    public static void reset() {
        markGuided();
    }

    private static void markGuided() {
        GuideInfo info = AppSession.getGuideInfo();
        if (info != null && !info.mIsGuided) {
            info.mIsGuided = true;
            AppSession.setGuideInfo(info);
        }
    }
}
