/*
 * Creates the Intent that opens FollowActivity and stores the params under "extra_follow_params",
 * the key the follow fragments read. @InjectModule registers this class as the FollowIntentFactory
 * implementation.
 */
package app.follow;

import android.content.Intent;

import com.dalrario.kwik.follow.FollowActivity;
import com.dalrario.kwik.module.impl.follow.FollowIntentParams;
import com.xyz.library.inject.module.InjectModule;

import app.follow.intent.FollowIntentFactory;
import app.tab.AppContext;

@InjectModule(moduleApi = FollowIntentFactory.class)
public final class FollowModuleImpl implements FollowIntentFactory {

  @Override
  public Intent createFollowIntent(FollowIntentParams params) {
    Intent intent = new Intent(AppContext.getContext(), FollowActivity.class);
    intent.putExtra("extra_follow_params", params);
    return intent;
  }
}
