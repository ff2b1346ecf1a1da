/*
 * Builds a publish Intent from share data and exposes an InitModule router.
 */
package app.publish.intent;

import android.content.Intent;

import app.init.InitModule;

public interface PublishIntentFactory {
  InitModule getPageRouter();

  Intent createPublishIntent(String shareData);
}
