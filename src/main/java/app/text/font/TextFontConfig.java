/*
 * Gson model for the font list response, mirroring the nesting font_effect, then versioned with
 * version and data, then font holding the TextFont list.
 */
package app.text.font;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.sticker.text.model.TextFont;

import java.util.List;

public class TextFontConfig {
  @SerializedName("font_effect")
  public FontEffectData fontEffect;

  public static class FontEffectData {
    @SerializedName("versioned")
    public VersionedFontData versioned;
  }

  public static class VersionedFontData {
    @SerializedName("version")
    public int version;
    @SerializedName("data")
    public FontData data;
  }

  public static class FontData {
    @SerializedName("font")
    public List<TextFont> fonts;
  }
}
