/*
 * Models phone login as an SsoPlatform with its own id and the name "PHONE". login opens the phone
 * account activity for a result, with request code 4 and the given token. The token, logout and
 * logged-in members report nothing.
 */
package app.login.phone2;

import android.content.Context;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.phone.PhoneAccountActivity;

import app.login.sso.platform.SsoPlatform;
import app.page.ThemedPageActivity;
import app.activity.callback.ResultCallback;

public class PhonePlatform extends SsoPlatform {

  @Override
  public int getPlatformId() {
    return R.id.platform_id_phone;
  }

  @Override
  public void login(Context context, String token, ResultCallback callback) {
    // Any other kind of Context is ignored, so in that case the callback is never invoked from
    // here.
    if (context instanceof ThemedPageActivity) {
      ThemedPageActivity activity = (ThemedPageActivity) context;
      activity.startResultActivity(PhoneAccountActivity.newIntent(activity, token), 4, callback);
    }
  }

  @Override
  public String getName() {
    return "PHONE";
  }

  @Override
  public String getAccessToken() {
    return null;
  }

  @Override
  public void logout() {

  }

  @Override
  public boolean isLoggedIn() {
    return false;
  }
}
