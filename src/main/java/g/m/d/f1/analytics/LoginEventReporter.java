/*
 * Sends click and input events for login and password recovery to the shared log manager. Each
 * public method picks an event name and a session id and hands them to logEvent. logEvent wraps
 * the name as JSON extras and posts it as an exposure event.
 */
package g.m.d.f1.analytics;

import app.evmero.log.LogManager;
import app.debug.params.ExposureParams;
import app.realtimelog.cache.JsonParams;

/**
 * 客户端日志埋点
 */
public final class LoginEventReporter {
    /**
     * 点击意见反馈
     */
    public static void logFeedbackLinkClick() {
        logEvent("login_popup_window_feedback_link", "USER_LOGIN");
    }

    /**
     * 点击用户隐私政策
     */
    public static void logPrivacyPolicyClick() {
        logEvent("login_privacy_policy_click", "CLICK_PRIVACY");
    }

    /**
     * 找回密码时输入手机号
     */
    public static void logRetrievePhoneInput(int position) {
        logEvent("retrieve_password_phone_input", "RETRIEVE_PASSWORD");
    }

    /**
     * 找回密码时输入验证码
     */
    public static void logRetrieveAuthCodeInput(int position) {
        logEvent("retrieve_password_authentication_code_input", "RETRIEVE_PASSWORD");
    }

    /**
     * 找回密码时重新发送验证码
     */
    public static void logRetrieveResend(int position) {
        logEvent("retrieve_password_resend", "RETRIEVE_PASSWORD");
    }

    /**
     * 找回密码时输入验证码
     */
    public static void logRetrieveAuthCodeInputAgain(int position) {
        // Sends the same event name and session id as logRetrieveAuthCodeInput.
        logEvent("retrieve_password_authentication_code_input", "RETRIEVE_PASSWORD");
    }


    public static void logEvent(String title, String sessionId) {
        // The extras carry only the name key, for example login_privacy_policy_click, while the
        // session id travels separately, for example CLICK_PRIVACY.
        JsonParams.Builder jsonBuilder = JsonParams.newBuilder();
        jsonBuilder.put("name", title);
        JsonParams params = jsonBuilder.build();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId(sessionId);
        builder.setExtrasJson(params.toString());
        ExposureParams build = builder.build();
        LogManager.getInstance().addTaskEventLegacy(build);
    }
}
