/*
 * Either opens a tag page directly from a Context or returns its Intent for the caller to start;
 * both need non-null params.
 */
package app.tag.intent;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.module.impl.tag.TagIntentParams;

public interface TagIntentFactory {
  void openTagPage(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull TagIntentParams params);

  Intent createTagIntent(@androidx.annotation.NonNull TagIntentParams params);
}
