/*
 * Gson deserializer that decodes a sticker in two passes. It first reads the JSON as
 * Sticker<Element> to get the numeric type. It then parses the "element" object again as the
 * concrete element class that type selects and replaces the generic element with it.
 */
package app.sticker.editor.filter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dalrario.kwik.sticker.model.Text;

import app.net.retrofit.GsonProvider;

import sticker.model.BlankElement;
import sticker.model.Element;
import sticker.model.DateElement;
import sticker.model.ImageElement;
import sticker.model.LocationElement;
import sticker.model.Sticker;
import sticker.model.StringValue;
import sticker.model.Vote;

import java.lang.reflect.Type;

public class StickerElementDeserializer implements JsonDeserializer<Sticker<?>> {
  @Override
  public Sticker<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    Sticker sticker = GsonProvider.GSON.fromJson(json, new TypeToken<Sticker<Element>>() {
    }.getType());
    Class clazz;
    switch (sticker.getType()) {
      case 0:
        clazz = ImageElement.class;
        break;
      case 2:
        clazz = Text.class;
        break;
      case 3:
        clazz = StringValue.class;
        break;
      case 4:
        clazz = BlankElement.class;
        break;
      case 5:
        clazz = DateElement.class;
        break;
      case 6:
        clazz = LocationElement.class;
        break;
      case 7:
        clazz = Vote.class;
        break;
      default:
        // Type 1 and any unknown type keep the base Element class, so only the fields declared on
        // Element are read for them.
        clazz = Element.class;
        break;
    }
    JsonElement elementJson = json.getAsJsonObject().get("element");
    // The element is parsed with the shared Gson instance, not the passed context, so it follows
    // that instance's settings.
    Element element = (Element) GsonProvider.GSON.fromJson(elementJson, clazz);
    sticker.setElement(element);
    return sticker;
  }
}
