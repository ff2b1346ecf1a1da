/*
 * Reads the publish result and shared-text extras from Intents.
 */
package com.app.main.plugin.api.publish;

import android.content.Intent;
import android.text.TextUtils;

public final class IntentExtras {
    public static boolean isDraftOrPostResult(Intent intent) {
        return isDraftResult(intent) || isPostResult(intent);
    }

    public static boolean isDraftResult(Intent intent) {
        // A null Intent counts as neither result; otherwise the RETURN_RESULT extra must equal
        // "draft" exactly, and a missing extra does not match.
        return intent == null ? false : TextUtils.equals(intent.getStringExtra("android.intent.extra.RETURN_RESULT"), "draft");
    }

    public static boolean isPostResult(Intent intent) {
        return intent == null ? false : TextUtils.equals(intent.getStringExtra("android.intent.extra.RETURN_RESULT"), "post");
    }

    public static String getSharedText(Intent intent) {
        // Callers must pass a non-null Intent; unlike the result checks, there is no null check
        // here.
        return intent.getStringExtra("android.intent.extra.TEXT");
    }
}
