/*
 * Holds the home activity that startup steps reach through their continuation's context.
 */
package app.core.home.chain;

import androidx.annotation.NonNull;

import com.dalrario.kwik.homepage.HomeActivity;

public class StartupContext {

  @NonNull
  public HomeActivity activity;

  public StartupContext(@NonNull HomeActivity activity) {
    this.activity = activity;
  }
}
