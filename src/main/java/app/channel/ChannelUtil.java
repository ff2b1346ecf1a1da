/*
 * Reads a channel name from the first line of the asset "channel.mf" and caches it in a static
 * field, with "UNKNOWN" as the fallback. getChannel loads only while the field still holds that
 * sentinel, so a failed or empty read is tried again on the next call.
 */
package app.channel;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 渠道
 */
public class ChannelUtil {

    public static String channel = "UNKNOWN";

    public static String getChannel(Context ctx) {
        if ("UNKNOWN".equals(channel)) {
            loadChannel(ctx);
        }
        return channel;
    }

    public static void loadChannel(Context ctx) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                                new InputStreamReader(ctx.getAssets().open("channel.mf")));
            String line = reader.readLine();
            // A null line (the asset is empty) or an empty first line both count as unknown.
            if (TextUtils.isEmpty(line)) {
                channel = "UNKNOWN";
            } else {
                channel = line;
            }
        } catch (Exception e) {
            channel = "UNKNOWN";
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
