/*
 * Bridge that always reports itself available and builds the Intent that opens AtUserActivity,
 * carrying the params and the enter and exit animations for starting and finishing it.
 */
package com.dalrario.kwik.atuser;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.module.impl.atuser.AtUserModuleBridge;
import com.dalrario.kwik.module.impl.atuser.AtUserParams;

public class AtUserModuleBridgeImpl implements AtUserModuleBridge {
  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public Intent buildAtUserIntent(Context context, AtUserParams params) {
    Intent intent = new Intent(context, AtUserActivity.class);
    // Params travel as an Intent extra under key_params.
    intent.putExtra("key_params", params);
    intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
    intent.putExtra("start_exit_page_animation", R.anim.scale_down);
    intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
    intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
    return intent;
  }
}
