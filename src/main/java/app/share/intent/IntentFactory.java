/*
 * Contract for building share Intents, whether generic, default, for a named target or for a feed,
 * and for exposing its config and enabled state.
 */
package app.share.intent;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.model.Feed;

import app.init.InitModule;

public interface IntentFactory {
	Intent createIntent(Context context, boolean firstStep, String title, String description);

	InitModule getShareConfig();
	Boolean isEnabled();

	Intent createDefaultIntent(Context context);

	Intent createTargetIntent(Context context, String target);

	Intent createFeedIntent(Context context, Feed feed);
}
