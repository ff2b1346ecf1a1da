package app.publish;

import sticker.model.Sticker;

import g.i.e.v.a;

import java.util.List;

/**
 * Keeps List<Sticker<?>> as its generic superclass type argument.
 */
public class ResourceTypeTokenA extends a<List<Sticker<?>>> {
   public ResourceTypeTokenA(StickerListStore store) {
   }
}
