/*
 * Runs a login through an SsoPlatform and records funnel events. The start is logged right after
 * the login call, a cancel when the platform returns anything other than RESULT_OK, and success
 * once the host activity is destroyed.
 */
package app.login.result;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.activity.callback.ActivityWindowCallbacks;
import g.m.d.f1.analytics.LoginFunnelStatistics;
import app.login.sso.platform.SsoPlatform;
import app.login.util.PostLoginHelper;
import app.login.util.SsoIntentUtil;
import app.page.ThemedPageActivity;

public final class ActivityResultHandler
{
  public static int getResultCode(Intent data)
  {
    // A null intent and a missing extra both yield 0.
    return (data != null) ? data.getIntExtra(Intent.EXTRA_RETURN_RESULT, 0) : 0;
  }

  /**
   * Starts the login on the SSO platform and reports its result
   */
  public static void handleResult(@NonNull ThemedPageActivity activity, @NonNull SsoPlatform ssoPlatform, String reason)
  {
    ssoPlatform.login(activity, reason, (requestCode, resultCode, data) ->
    {
      if (resultCode == Activity.RESULT_OK)
      {
        waitForActivityClose(activity, ssoPlatform, data);
      }
      else
      {
        finishWithResult(ssoPlatform, data);
      }
    });
    // Logged right after login() returns, without waiting for the callback.
    LoginFunnelStatistics.logLoginStart(ssoPlatform);
  }

  public static void finishWithResult(SsoPlatform ssoPlatform, Intent data)
  {
    LoginFunnelStatistics.logLoginCancel(ssoPlatform, SsoIntentUtil.getExceptionMessage(data), getResultCode(data));
  }

  public static void waitForActivityClose(ThemedPageActivity activity, SsoPlatform platform, Intent data)
  {
    // Report the success once the activity is destroyed
    PostLoginHelper.onLoginComplete();
    // The listener removes itself after its first onActivityDestroyed, so success is logged once
    // per registration.
    activity.addStateListener(new ActivityWindowCallbacks()
    {
      @Override
      public void onActivityDestroyed(Activity activity)
      {
        super.onActivityDestroyed(activity);
        LoginFunnelStatistics.logLoginSuccess(platform, getResultCode(data));
        ((ThemedPageActivity) activity).removeStateListener(this);
      }
    });
  }
}
