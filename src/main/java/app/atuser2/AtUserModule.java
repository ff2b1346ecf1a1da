/*
 * Builds the Intent that opens AtUserActivity with the given params and its page animations, and
 * is annotated as the module for AtUserIntentFactory.
 */
package app.atuser2;

import android.content.Context;
import android.content.Intent;

import app.atuser.AtUserIntentFactory;
import com.dalrario.kwik.atuser.AtUserActivity;
import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.module.impl.atuser.AtUserParams;
import com.xyz.library.inject.module.InjectModule;

@InjectModule(moduleApi = AtUserIntentFactory.class)
public class AtUserModule implements AtUserIntentFactory {
  @Override
  public Intent createAtUserIntent(Context context, AtUserParams params) {
    Intent intent = new Intent(context, AtUserActivity.class);
    // The same "key_params" key is what the fragment reads its AtUserParams from.
    intent.putExtra("key_params", params);
    // The page slides in from the bottom on open and slides out to the bottom on finish, while the
    // page behind scales down and then back up.
    intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
    intent.putExtra("start_exit_page_animation", R.anim.scale_down);
    intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
    intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
    return intent;
  }
}
