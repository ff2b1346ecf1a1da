package lib.vader.engine.core;

import com.kuaishou.android.vader.Channel;

/**
 * Stand-in for the log engine's channel helper: the channel a stored number stands for.
 */
public final class ChannelUtils {

    /** The channel whose value is the given number, or null for none. */
    public static Channel fromValue(int value) {
        for (Channel channel : Channel.values()) {
            if (channel.getValue() == value) {
                return channel;
            }
        }
        return null;
    }
}
