/*
 * Gson factory that serves Sticker and every subtype with a tree adapter built from the sticker
 * serializer and deserializer. Passing itself as the skip-past factory lets nested lookups reach
 * later factories. For all other types it returns null, so Gson falls through to its next factory.
 */
package com.dalrario.kwik.sticker;

import shared.core.app.sticker.Sticker;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.google.gson.internal.bind.TreeTypeAdapter;

public final class StickerManager$1 implements TypeAdapterFactory {
    public final JsonDeserializer<Sticker> deserializer = new StickerManager$StickerDeserializer();
    public final JsonSerializer<Sticker> serializer = new StickerManager$StickerSerializer();

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        if (Sticker.class.isAssignableFrom(typeToken.getRawType())) {
            return new TreeTypeAdapter(this.serializer, this.deserializer, gson, typeToken, this);
        }
        return null;
    }
}
