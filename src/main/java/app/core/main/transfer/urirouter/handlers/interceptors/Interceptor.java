package app.core.main.transfer.urirouter.handlers.interceptors;

import android.app.Activity;
import android.net.Uri;

import java.io.IOException;

/**
 * One step of the uri router: it handles the uri it is given, or hands it on down the chain.
 */
public interface Interceptor {
  void intercept(Chain chain) throws IOException;

  /** The rest of the router's steps, for one uri arriving at one activity. */
  interface Chain {
    Activity activity();

    Uri uri();

    /** Hands the uri, seen from the activity, to the next step. */
    void proceed(Activity activity, Uri uri) throws IOException;

    /** Ends routing: no later step sees the uri, and the routing activity closes. */
    void abort();
  }
}
