/*
 * Login callback that turns each event into a funnel log entry for the platform page given at
 * construction.
 */
package g.m.d.f1.loginlistener;

import app.core.AppSession;
import g.m.d.f1.analytics.LoginFunnelStatistics;
import app.login.sso.platform.SsoPlatform;

/**
 * Forwards each callback to LoginFunnelStatistics with type 0, so loginTypeName reports UNKNOWN1.
 */
public class StatisticsLoginCallback implements LoginCallback {
    /**
     * Every callback passes it to a log call that dereferences it, so it must stay non-null, as
     * the constructor annotation states.
     */
    public final SsoPlatform page;

    public StatisticsLoginCallback(@androidx.annotation.NonNull SsoPlatform page) {
        this.page = page;
    }

    @Override
    public void onCancel(String msg) {
        LoginFunnelStatistics.logLoginCancel(page, msg, 0);
    }

    @Override
    public void onError(Throwable e) {
        // Prints the stack trace to standard error before the same trace text is logged as the
        // failure message.
        e.printStackTrace();
        LoginFunnelStatistics.logLoginFailure(page, e, 0);
    }

    @Override
    public void onStart() {
        // Also sets LoginFunnelStatistics.startTime, the base for stayTime in the later cancel,
        // failure and success logs.
        LoginFunnelStatistics.logLoginStart(page);
    }

    @Override
    public void onSuccess() {
        LoginFunnelStatistics.logLoginSuccess(page, 0);
        // Runs after the success event is posted and saves the page's name through AppSession.
        AppSession.saveLoginPlatform(page.getName());
    }
}
