/*
 * Abstracts building an Android Intent from a supplied Context.
 */
package app.module.api.intent;

import android.content.Context;
import android.content.Intent;

public interface IntentFactory {
  Intent createIntent(Context ctx);
}
