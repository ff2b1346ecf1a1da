/*
 * Writes a Sticker as the JSON of its action alone, using the action's runtime class, so the
 * wrapper adds no fields of its own.
 */
package com.dalrario.kwik.sticker;

import shared.core.app.sticker.Sticker;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class StickerManager$StickerSerializer implements JsonSerializer<Sticker> {
    @Override
    public JsonElement serialize(Sticker src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src.action);
    }
}
