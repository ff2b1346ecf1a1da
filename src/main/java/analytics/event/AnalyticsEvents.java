/*
 * Sends each analytics event to every tracker in sinks and adds a shared set of device and user
 * fields to it. dispatch builds a fresh common bundle, merges in the event's own extras and passes
 * that one bundle to each sink in list order. The helper methods build the extras for their
 * events, such as video, follow and app-stay events. Events with no extras go through logSimple
 * with a null bundle, so they carry only the common fields.
 */
package analytics.event;

import android.os.Bundle;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.Me;

import app.core.DeviceInfo;
import app.base.main.feed.util.FeedUtils;
import app.util2.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsEvents {

    /**
     * The list is public and mutable. Sinks receive events in the order they were added, and a
     * sink added later gets only the events dispatched after that.
     */
    public static List<EventSink> sinks = new ArrayList<>();

    static {
        // This static block runs the first time the class is used. Each getInstance call creates
        // its tracker through a holder class, so both sinks exist before the first dispatch.
        sinks.add(AppsFlyerTracker.getInstance());
        sinks.add(FirebaseTracker.getInstance());
    }

    /**
     * App Stay
     */
    public static void logAppStay(long duration) {
        dispatch("App Stay", appStayBundle(duration));
    }

    /**
     * App Launches
     */
    public static void logAppLaunch() {
        logSimple("App Launch");
    }

    /**
     * Active Users/Your Active User
     */
    public static void logActiveUser() {
        logSimple("Active User");
    }

    /**
     * Push Message Open
     */
    public static void logPushClick() {
        logSimple("Push Click");
    }

    /**
     * Login
     */
    public static void logLogin() {
        logSimple("Login");
    }

    /**
     * Video Play Finished
     */
    public static void logVideoPlayFinished(Feed feed, int tab) {
        dispatch("Video Play Finished", videoBundle(feed, tab));
    }

    /**
     * Video Share
     */
    public static void logVideoShare(Feed feed, int tab) {
        dispatch("Video Share", videoBundle(feed, tab));
    }


    /**
     * Video View
     */
    public static void logVideoView(Feed feed, int tab) {
        dispatch("Video View", videoBundle(feed, tab));
    }


    public static void logFollow(String targetId, int isFeedList) {
        dispatch("follow", followBundle(targetId, isFeedList));
    }

    public static void logUnfollow(String targetId, int isFeedList) {
        dispatch("unfollow", followBundle(targetId, isFeedList));
    }

    public static void logSimple(String event) {
        dispatch(event, null);
    }

    /**
     * With a null bundle, sinks get only device_id, user_id and language. Each sink gets the same
     * Bundle object, so any sink that changes it changes what the later sinks see.
     */
    public static void dispatch(String event, Bundle bundle) {
        Bundle common = commonBundle();
        if (bundle != null) {
            // The extras are merged after the common fields, so an extra key with the same name
            // wins. For example, an extras "language" would replace the value from LocaleUtils.
            common.putAll(bundle);
        }
        for (EventSink sink: sinks) {
            sink.logEvent(event, common);
        }
    }

    /**
     * A new Bundle is built on every call, so events never share parameter objects.
     */
    public static Bundle commonBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", DeviceInfo.getAndroidId());
        bundle.putString("user_id", Me.getInstance().hasNoServiceToken() ? Me.getInstance().getUserId() : null);
        bundle.putString("language", LocaleUtils.getLanguage());
        return bundle;
    }

    public static Bundle followBundle(String targetId, int isFeedList) {
        Bundle bundle = new Bundle();
        bundle.putString("follow_user", targetId);
        bundle.putInt("is_success", isFeedList);
        return bundle;
    }

    /**
     * The key "enterence_tab" is spelled as shown. Any rename here changes what the analytics
     * backends receive.
     */
    public static Bundle videoBundle(Feed feed, int tab) {
        Bundle bundle = new Bundle();
        bundle.putString("photo_id", FeedUtils.getFeedId(feed));
        bundle.putString("author_id", FeedUtils.getUserId(feed));
        bundle.putInt("photo_type", FeedUtils.getMediaTypeCode(feed));
        bundle.putInt("enterence_tab", tab);
        return bundle;
    }

    /**
     * The value is stored as a long, unchanged. Its unit is whatever the caller of logAppStay
     * measured.
     */
    public static Bundle appStayBundle(long stayTime) {
        Bundle bundle = new Bundle();
        bundle.putLong("appUseDuration", stayTime);
        return bundle;
    }
}
