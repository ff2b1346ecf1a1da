/*
 * Callback for effect hints, invoked from a task posted by ThreadUtils.post.
 */
package camera.effect;

import com.kwai.video.westeros.models.EffectHint;

public interface EffectHintListener {
  void onEffectHintUpdated(EffectHint effectHint);
}
