package camera.effect;

import com.kwai.video.westeros.models.EffectDescription;
import com.kwai.video.westeros.models.EffectSlot;

/**
 * EffectControllerImpl delivers this through ThreadUtils.post, not on the calling thread.
 */
public interface EffectDescriptionListener {
  /**
   * EffectDescription更新回调
   *
   * @param description 回调描述符
   * @param slot 效果槽位
   */
  void onEffectDescriptionUpdated(EffectDescription description, EffectSlot slot);
}
