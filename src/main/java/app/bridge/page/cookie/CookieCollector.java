package app.bridge.page.cookie;

import android.content.Context;

import com.dalrario.kwik.model.user.Me;

import app.core.DeviceInfo;
import app.util2.StringUtils2;

import java.util.Map;

/** The app's sign-in cookies (service token, user id, device id) that its web pages get. */
public final class CookieCollector {
    private CookieCollector() {}

    public static void collectCookies(Context context, Map<String, String> cookies) {
        cookies.put("zikzak.api_st", StringUtils2.toStringOrEmpty(Me.getInstance().getServiceToken()));
        cookies.put("userId", StringUtils2.toStringOrEmpty(Me.getInstance().getUserId()));
        cookies.put("did", StringUtils2.toStringOrEmpty(DeviceInfo.getDeviceId()));
    }
}
