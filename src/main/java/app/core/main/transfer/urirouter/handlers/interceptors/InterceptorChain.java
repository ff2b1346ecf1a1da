package app.core.main.transfer.urirouter.handlers.interceptors;

import android.app.Activity;
import android.net.Uri;

import java.io.IOException;
import java.util.List;

/** Runs the router's steps in order, from {@code index} on. */
public class InterceptorChain implements Interceptor.Chain {
  public final Activity activity;
  public final List<Interceptor> interceptors;
  public final Uri uri;
  public final int index;

  public InterceptorChain(Activity activity, List<Interceptor> interceptors, Uri uri, int index) {
    this.activity = activity;
    this.interceptors = interceptors;
    this.uri = uri;
    this.index = index;
  }

  @Override
  public Activity activity() {
    return activity;
  }

  @Override
  public Uri uri() {
    return uri;
  }

  /** Past the last step nothing took the uri, so routing ends there. */
  @Override
  public void proceed(Activity activity, Uri uri) throws IOException {
    if (index >= interceptors.size()) {
      abort();
      return;
    }
    interceptors.get(index).intercept(new InterceptorChain(activity, interceptors, uri, index + 1));
  }

  @Override
  public void abort() {
    if (!activity.isFinishing()) {
      activity.finish();
    }
  }
}
