// Plain stand-in for the push SDK (outside code that no registry serves): no push provider is
// configured here, so no channel is enabled and no activity is a target until the host sets them.
package push.sdk.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velbeno.gifshow.push.PushChannel;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import push.sdk.core.base.handler.PushChannelHandler;
import push.sdk.core.base.handler.PushServiceHandler;

public class PushManager {
    public final Config config = new Config();
    public final Logger logger = new Logger();
    public final Map<PushChannel, PushChannelHandler> channelHandlers = new ConcurrentHashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final StatusTracker mStatusTracker = new StatusTracker();
    private volatile PushServiceHandler mServiceHandler;
    private volatile boolean mBackground = true;

    public static final class Holder {
        public static final PushManager INSTANCE = new PushManager();
    }

    public StatusTracker getStatusTracker() {
        return mStatusTracker;
    }

    public PushServiceHandler getServiceHandler() {
        return mServiceHandler;
    }

    public void setBackground(boolean background) {
        mBackground = background;
    }

    /** What the host chose: its context, the activities that start the channels, and the channels. */
    public static class Config {
        private final Set<Class<?>> mTargetActivities = new HashSet<>();
        private final Set<PushChannel> mEnabledChannels = new HashSet<>();
        private Context mContext;
        private long mInitDelay;
        private boolean mBadgeEnabled;

        public boolean isTargetActivity(Activity activity) {
            return activity != null && mTargetActivities.contains(activity.getClass());
        }

        public boolean isChannelEnabled(PushChannel channel) {
            return mEnabledChannels.contains(channel);
        }

        public long getInitDelay() {
            return mInitDelay;
        }

        public boolean isBadgeEnabled() {
            return mBadgeEnabled;
        }

        public Context getContext() {
            return mContext;
        }
    }

    /** Reports push errors to the log. */
    public static class Logger {
        public void logException(PushChannel channel, Throwable e) {
            Log.w("PushManager", "push channel " + channel, e);
        }
    }

    /** Whether the app is in the background, as the push channels see it. */
    public static class StatusTracker {
        private volatile boolean mBackground = true;

        public void setBackground(boolean background) {
            mBackground = background;
        }
    }
}
