/*
 * Builds a detail Intent from PhotoParams and gives the request code to use for a host Activity.
 */
package app.feed.listener;

import android.app.Activity;
import android.content.Intent;

public interface DetailIntentFactory {
	Intent createDetailIntent(PhotoParams params);

	int getRequestCode(Activity host);
}
