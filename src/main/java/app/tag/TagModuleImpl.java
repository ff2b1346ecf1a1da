/*
 * Builds and launches tag pages. createTagIntent maps the tag type to one of four activity classes
 * and attaches the params under "tag_intent_params", which the tag fragments read back in
 * onCreate. openTagPage starts whatever intent that produces.
 */
package app.tag;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.tab.AppContext;
import app.tag.intent.TagIntentFactory;

import com.dalrario.kwik.module.impl.tag.TagIntentParams;
import com.dalrario.kwik.tag.elrerix.ElreRixTagActivity;
import com.dalrario.kwik.tag.hashtag.HashTagActivity;
import com.dalrario.kwik.tag.location.LocationTagActivity;
import com.dalrario.kwik.tag.music.MusicTagActivity;
import com.xyz.library.inject.module.InjectModule;

@InjectModule(moduleApi = TagIntentFactory.class)
public final class TagModuleImpl implements TagIntentFactory {
  @Override
  public void openTagPage(@NonNull Context context, @NonNull TagIntentParams params) {
    context.startActivity(createTagIntent(params));
  }

  @Override
  public Intent createTagIntent(@NonNull TagIntentParams params) {
    Intent intent = new Intent();

    // Empty params yield a bare intent with neither a component nor extras.
    if (params.isEmpty()) {
      return intent;
    }

    // Each case builds its ComponentName against the application context from AppContext, not a
    // caller's context. A type outside these cases leaves the component unset but still gets the
    // params extra.
    switch (params.type) {
      case HASHTAG:
        intent.setComponent(new ComponentName(AppContext.getContext(), HashTagActivity.class));
        break;
      case LOCATION:
        intent.setComponent(new ComponentName(AppContext.getContext(), LocationTagActivity.class));
        break;
      case MUSIC:
        intent.setComponent(new ComponentName(AppContext.getContext(), MusicTagActivity.class));
        break;
      case FACE_MAGIC:
        intent.setComponent(new ComponentName(AppContext.getContext(), ElreRixTagActivity.class));
        break;
    }

    intent.putExtra("tag_intent_params", params);
    return intent;
  }
}
