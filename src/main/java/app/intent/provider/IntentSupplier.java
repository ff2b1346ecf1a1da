/*
 * Single-method source of a new Intent.
 */
package app.intent.provider;

import android.content.Intent;

public interface IntentSupplier {
	Intent createIntent();
}
