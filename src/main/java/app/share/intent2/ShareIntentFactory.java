/*
 * Makes a share Intent, and a video Intent from a Uri with a flag telling whether it came from a
 * push.
 */
package app.share.intent2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface ShareIntentFactory {
  Intent createShareIntent(Context context);

  Intent createVideoIntent(Context context, Uri uri, boolean isFromPush);
}
