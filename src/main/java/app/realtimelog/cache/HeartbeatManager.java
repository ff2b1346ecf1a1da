/*
 * Polls the server on a timer with a heartbeat that reports whether the app is in the foreground,
 * and turns the notice counts in the reply into badge updates. start and stop are synchronized, so
 * at most one timer exists. start does nothing while a timer is running, and after stop a later
 * start creates a new one.
 */
package app.realtimelog.cache;

import com.dalrario.kwik.crashreporter.CrashReporter;

import app.core.badge.BadgeInfo;
import app.core.badge.BadgeManager;
import app.log.StackTraceLogger;
import app.media.util.SignatureVerifier;
import app.model.response.NoticeCountResponse;
import app.net.retrofit.NetworkServices;
import app.tab.AppContext;
import match.result.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class HeartbeatManager {
    public Timer timer;
    /**
     * Two minutes, that is 120000 ms, assigned in the static block.
     */
    public static final long HEARTBEAT_INTERVAL;
    public boolean foreground;

    // Sends a heartbeat and publishes the returned notice counts as badges.
    public void fetchNotifyCounts() {
        try {
            String resp = SignatureVerifier.getSignatureMd5(AppContext.getContext());
            // Blocks the timer thread until the first response arrives. The signature MD5, when
            // present, is sent as Base64 of its UTF-8 bytes. Any failure is posted to the crash
            // reporter rather than thrown.
            NoticeCountResponse response = (NoticeCountResponse)((ApiResponse)NetworkServices.getApiService().sendHeartbeat(this.foreground ? "true" : "false", resp == null ? null : new org.apache.commons.codec.binary.Base64().encodeAsString(resp.getBytes("UTF-8"))).blockingFirst()).body();
            List<BadgeInfo> items = new ArrayList();
            // The total badge is added only when non-zero, while the per-type counts are added
            // whenever the notify block exists, zeros included.
            if (response.mTotalNoticeCount != 0) {
                items.add(new BadgeInfo(7, response.mTotalNoticeCount));
            }

            if (response.mNotifyCount != null) {
                items.add(new BadgeInfo(4, response.mNotifyCount.mNewFollowFeed));
                items.add(new BadgeInfo(6, response.mNotifyCount.mNewOfficial));
                items.add(new BadgeInfo(1, response.mNotifyCount.mFollowerCount));
                items.add(new BadgeInfo(2, response.mNotifyCount.mActivityCount));
                items.add(new BadgeInfo(3, response.mNotifyCount.mCommentCount));
                items.add(new BadgeInfo(100, response.mNotifyCount.mBalanceCount));
            }

            BadgeManager.getInstance().updateAll(items);
        } catch (Throwable ex) {
            CrashReporter.postCaughtException(ex);
        }

    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public synchronized void start() {
        try {
            if (this.timer == null) {
                this. timer = new Timer("BeU-heatbeat-timer");
                this.timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // Heartbeats are sent only while SignatureVerifier.isDebugMode()
                            // returns true. The first run comes after 100 ms, then one every
                            // interval.
                            if (SignatureVerifier.isDebugMode()) {
                                HeartbeatManager.this.fetchNotifyCounts();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }, 100L, HEARTBEAT_INTERVAL);
            }
        } catch (Exception ex) {
            StackTraceLogger.logStackTrace(ex);
        }

    }

    public synchronized void stop() {
        if (this.timer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared for start to
            // build a fresh one.
            this.timer.cancel();
            this.timer = null;
        }

    }

    static {
        HEARTBEAT_INTERVAL = TimeUnit.MINUTES.toMillis(2L);
    }
}
