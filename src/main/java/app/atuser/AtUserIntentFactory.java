/*
 * Contract for building an Intent from a context and mention parameters.
 */
package app.atuser;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.module.impl.atuser.AtUserParams;

public interface AtUserIntentFactory {
	Intent createAtUserIntent(Context context, AtUserParams atParams);
}
