/*
 * Gson type token capturing List<Sticker<?>> so the generic type survives erasure.
 */
package app.publish;

import sticker.model.Sticker;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ResourceTypeTokenA extends TypeToken<List<Sticker<?>>> {
   public ResourceTypeTokenA(StickerListStore store) {
   }
}
