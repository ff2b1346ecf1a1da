/*
 * Receives the hybrid package configuration and the app configuration as two separate callbacks,
 * each given a non-null object.
 */
package yoda.hybrid;

import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.HybridConfigParams;

import androidx.annotation.NonNull;

public interface ConfigListener {
  void onHybridConfig(@NonNull HybridConfigParams params);

  void onAppConfig(@NonNull AppConfigParams params);
}
