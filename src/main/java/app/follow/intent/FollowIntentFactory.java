/*
 * Single-method contract that turns FollowIntentParams into an Intent.
 */
package app.follow.intent;

import android.content.Intent;

import com.dalrario.kwik.module.impl.follow.FollowIntentParams;

public interface FollowIntentFactory {
	Intent createFollowIntent(FollowIntentParams followIntentParams);
}
