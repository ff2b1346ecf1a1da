// Plain stand-in for the push SDK (outside code that no registry serves): no push provider is
// configured here, so no channel is enabled and no activity is a target until the host sets them.
package push.sdk.core.base;

import android.content.Context;
import android.content.SharedPreferences;

/** The push SDK's own preferences file. */
public class PushPreferences {
    private static volatile PushPreferences sInstance;
    public final SharedPreferences preferences;

    private PushPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("push_sdk_preferences", Context.MODE_PRIVATE);
    }

    public static PushPreferences get(Context context) {
        if (sInstance == null) {
            synchronized (PushPreferences.class) {
                if (sInstance == null) sInstance = new PushPreferences(context);
            }
        }
        return sInstance;
    }
}
