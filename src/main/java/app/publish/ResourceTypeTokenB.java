/*
 * A second Gson type token capturing the generic type List<Sticker<?>>.
 */
package app.publish;

import sticker.model.Sticker;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ResourceTypeTokenB extends TypeToken<List<Sticker<?>>> {
   public ResourceTypeTokenB(StickerListStore store) {
   }
}
