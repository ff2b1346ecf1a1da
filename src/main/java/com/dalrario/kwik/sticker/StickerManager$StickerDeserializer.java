/*
 * Builds a Sticker from JSON by first decoding the whole element as a StickerAction through the
 * context, then wrapping a TextStickerAction in a TextSticker and an IconStickerAction in an
 * IconSticker.
 */
package com.dalrario.kwik.sticker;

import shared.core.app.sticker.Sticker;
import shared.core.app.sticker.icon.IconSticker;
import shared.core.app.sticker.text.TextSticker;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.google.gson.JsonParseException;
import com.dalrario.kwik.sticker.icon.IconStickerAction;
import com.dalrario.kwik.sticker.text.TextStickerAction;

import java.lang.reflect.Type;

public final class StickerManager$StickerDeserializer implements JsonDeserializer<Sticker> {
    @Override
    public Sticker deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The concrete subclass comes from however the context decodes StickerAction; if it yields
        // a plain StickerAction or null, no branch matches and the method returns null.
        StickerAction action = (StickerAction) context.deserialize(json, StickerAction.class);
        if (action instanceof TextStickerAction) {
            return new TextSticker((TextStickerAction) action);
        }
        if (action instanceof IconStickerAction) {
            return new IconSticker((IconStickerAction) action);
        }
        return null;
    }
}
