/*
 * Lists the push channels, each with a name string and a numeric type, and fromName maps a name
 * back to its channel.
 */
package com.velbeno.gifshow.push;

import android.text.TextUtils;

public enum PushChannel {
    LOCAL("local", -2),
    UNKNOWN("unknown", -1),
    GETUI("getui", 0),
    XIAOMI("xiaomi", 1),
    HUAWEI("huawei", 2),
    MEIZU("meizu", 3),
    JPUSH("jiguang", 5),
    XINGE("XG", 7),
    OPPO("oppo", 8),
    VIVO("vivo", 9),
    FIREBASE("firebase", 6);

    public final String mName;
    public final int mType;

    PushChannel(String name, int type) {
        this.mName = name;
        // The type is separate from the ordinal: FIREBASE is declared last but has type 6, and no
        // channel has type 4.
        this.mType = type;
    }

    /**
     * Matching is exact and case sensitive, so "XG" gives XINGE but "xg" gives UNKNOWN; null,
     * empty and "local" also give UNKNOWN, so LOCAL is never returned.
     */
    public static PushChannel fromName(String str) {
        if (TextUtils.isEmpty(str)) {
            return UNKNOWN;
        }
        switch (str) {
            case "getui":
                return GETUI;
            case "xiaomi":
                return XIAOMI;
            case "huawei":
                return HUAWEI;
            case "meizu":
                return MEIZU;
            case "jiguang":
                return JPUSH;
            case "XG":
                return XINGE;
            case "oppo":
                return OPPO;
            case "vivo":
                return VIVO;
            case "firebase":
                return FIREBASE;
            default:
                return UNKNOWN;
        }
    }
}
