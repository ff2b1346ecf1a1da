/*
 * Makes launch Intents, either a plain one or one for a given request code.
 */
package app.intent.launcher;

import android.content.Intent;

public interface LauncherIntentFactory {
  Intent createIntentForRequest(int requestCode);

  Intent createIntent();
}
