package app.core.main.transfer.urirouter.handlers.interceptors;

import java.io.IOException;

import app.core.ConfigModuleManager;

/**
 * A step for the uris that match one pattern, a regular expression where {scheme} stands for the
 * app's own scheme; others go on down the chain.
 */
public abstract class UriInterceptor implements Interceptor {
  public abstract String getUriPattern();

  public abstract void dispatch(Chain chain);

  @Override
  public void intercept(Chain chain) throws IOException {
    String pattern =
        getUriPattern().replace("{scheme}", ConfigModuleManager.getBuildConfig().getScheme());
    if (chain.uri().toString().matches(pattern)) {
      dispatch(chain);
    } else {
      chain.proceed(chain.activity(), chain.uri());
    }
  }
}
