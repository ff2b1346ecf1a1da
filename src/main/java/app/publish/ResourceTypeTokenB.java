package app.publish;

import sticker.model.Sticker;

import g.i.e.v.a;

import java.util.List;

/**
 * Same superclass type argument as ResourceTypeTokenA: List<Sticker<?>>.
 */
public class ResourceTypeTokenB extends a<List<Sticker<?>>> {
   public ResourceTypeTokenB(StickerListStore store) {
   }
}
