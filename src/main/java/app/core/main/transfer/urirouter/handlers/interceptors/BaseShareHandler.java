package app.core.main.transfer.urirouter.handlers.interceptors;

import android.content.Intent;
import android.text.TextUtils;

import java.io.IOException;

/**
 * A step for what another app shares to this one: a send intent whose type matches
 * {@link #getMimeType()}, a regular expression; others go on down the chain.
 */
public abstract class BaseShareHandler implements Interceptor {
  public abstract String getMimeType();

  public abstract void handleShare(Chain chain);

  @Override
  public void intercept(Chain chain) throws IOException {
    Intent intent = chain.activity().getIntent();
    String type = intent.getType();
    if (Intent.ACTION_SEND.equals(intent.getAction()) && !TextUtils.isEmpty(type)
        && type.matches(getMimeType())) {
      handleShare(chain);
    } else {
      chain.proceed(chain.activity(), chain.uri());
    }
  }
}
