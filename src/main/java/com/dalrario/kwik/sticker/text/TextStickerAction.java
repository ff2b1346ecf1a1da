/*
 * Text sticker action, tagged "text", that holds the full style of a piece of overlay text:
 * content, colors, size, background, stroke, shadow, alignment, font, effect, layout width and an
 * optional label. Gson maps the fields by their JSON names. equals and hashCode compare the style
 * fields declared here. The Parcelable methods write and read those same fields in one fixed order
 * after the superclass data.
 */
package com.dalrario.kwik.sticker.text;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;

import app.common.ui.DensityUtils;
import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.sticker.StickerAction;
import com.dalrario.kwik.sticker.text.edit.label.TextLabel;

import java.util.Objects;

import org.wysaid.nativePort.CGESubTitleEffect;

public final class TextStickerAction extends StickerAction implements Parcelable {
  /**
   * These pixel defaults are converted from sp and dp once, at class load, using the display
   * density at that time.
   */
  public final static int DEFAULT_TEXT_SIZE
      = DensityUtils.spToPx(32.0f);

  public final static int DEFAULT_BACKGROUND_RADIUS
      = DensityUtils.dpToPx(4.0f);

  public final static int DEFAULT_STROKE_WIDTH
      = DensityUtils.dpToPx(4.0f);

  public final static Layout.Alignment DEFAULT_ALIGNMENT = Layout.Alignment.ALIGN_CENTER;

  /**
   * Each field starts with a usable default, so a new action draws white centered text with
   * transparent background, stroke and shadow.
   */
  @SerializedName("text")
  public String text = "";

  @SerializedName("textColor")
  public int textColor = Color.WHITE;

  @SerializedName("textSize")
  public float textSize = DEFAULT_TEXT_SIZE;

  @SerializedName("backgroundColor")
  public int backgroundColor = Color.TRANSPARENT;

  @SerializedName("backgroundRadius")
  public int backgroundRadius = DEFAULT_BACKGROUND_RADIUS;

  @SerializedName("strokeColor")
  public int strokeColor = Color.TRANSPARENT;

  @SerializedName("strokeWidth")
  public int strokeWidth = DEFAULT_STROKE_WIDTH;

  @SerializedName("shadowRadius")
  public float shadowRadius = 0.0f;

  @SerializedName("shadowOffsetX")
  public float shadowOffsetX = 0.0f;

  @SerializedName("shadowOffsetY")
  public float shadowOffsetY = 0.0f;

  @SerializedName("shadowColor")
  public int shadowColor = Color.TRANSPARENT;

  /**
   * Parcelled by ordinal, so it must be non-null whenever writeToParcel runs.
   */
  @SerializedName("alignment")
  public Layout.Alignment alignment = DEFAULT_ALIGNMENT;

  @SerializedName("fontName")
  public String fontName = "sans-serif";

  @SerializedName("fontUri")
  public String fontUri = "system:///sans-serif";

  @SerializedName("effectType")
  public CGESubTitleEffect.EffectType effectType = CGESubTitleEffect.EffectType.NONE;

  /**
   * Defaults to 0 until it is set.
   */
  @SerializedName("staticLayoutWidth")
  public int staticLayoutWidth;

  @SerializedName("label")
  public TextLabel label;

  public TextStickerAction() {
    super("text");
  }

  @Override
  public boolean equals(Object obj) {
    // Compares only fields declared in this class and no StickerAction state. Floats use
    // Float.compare, so NaN equals NaN but 0.0f and -0.0f differ.
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TextStickerAction)) {
      return false;
    }
    TextStickerAction action = (TextStickerAction) obj;
    return Objects.equals(text, action.text) && textColor == action.textColor
        && Float.compare(textSize, action.textSize) == 0 && backgroundColor == action.backgroundColor
        && backgroundRadius == action.backgroundRadius && strokeColor == action.strokeColor
        && strokeWidth == action.strokeWidth && Float.compare(shadowRadius, action.shadowRadius) == 0
        && Float.compare(shadowOffsetX, action.shadowOffsetX) == 0
        && Float.compare(shadowOffsetY, action.shadowOffsetY) == 0 && shadowColor == action.shadowColor
        && alignment == action.alignment && Objects.equals(fontName, action.fontName)
        && Objects.equals(fontUri, action.fontUri) && effectType == action.effectType
        && staticLayoutWidth == action.staticLayoutWidth && Objects.equals(label, action.label);
  }

  @Override
  public int hashCode() {
    // Covers only this class's style fields. Any new field must be added here and in equals too.
    return Objects.hash(text, textColor, textSize, backgroundColor, backgroundRadius,
        strokeColor, strokeWidth, shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor, alignment,
        fontName, fontUri, effectType, staticLayoutWidth, label);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order here must match the Parcel constructor exactly; inserting or moving a write
    // without the matching read shifts every later value.
    super.writeToParcel(dest, flags);
    dest.writeString(this.text);
    dest.writeInt(this.textColor);
    dest.writeFloat(this.textSize);
    dest.writeInt(this.backgroundColor);
    dest.writeInt(this.backgroundRadius);
    dest.writeInt(this.strokeColor);
    dest.writeInt(this.strokeWidth);
    dest.writeFloat(this.shadowRadius);
    dest.writeFloat(this.shadowOffsetX);
    dest.writeFloat(this.shadowOffsetY);
    dest.writeInt(this.shadowColor);
    // Enums travel as their ordinal position and are restored with values()[ordinal], so both
    // sides depend on the same enum declaration order and effectType must also be non-null.
    dest.writeInt(this.alignment.ordinal());
    dest.writeString(this.fontName);
    dest.writeString(this.fontUri);
    dest.writeInt(this.effectType.ordinal());
    dest.writeInt(this.staticLayoutWidth);
    dest.writeParcelable(this.label, flags);
  }

  @Override
  public TextStickerAction clone() {
    // The cast requires StickerAction.clone to return an instance of the runtime class.
    return (TextStickerAction) super.clone();
  }

  public TextStickerAction(Parcel in) {
    super(in);
    this.text = in.readString();
    this.textColor = in.readInt();
    this.textSize = in.readFloat();
    this.backgroundColor = in.readInt();
    this.backgroundRadius = in.readInt();
    this.strokeColor = in.readInt();
    this.strokeWidth = in.readInt();
    this.shadowRadius = in.readFloat();
    this.shadowOffsetX = in.readFloat();
    this.shadowOffsetY = in.readFloat();
    this.shadowColor = in.readInt();
    // An ordinal outside values() throws ArrayIndexOutOfBoundsException, so the parcel must come
    // from this class's writeToParcel.
    this.alignment = Layout.Alignment.values()[in.readInt()];
    this.fontName = in.readString();
    this.fontUri = in.readString();
    this.effectType = CGESubTitleEffect.EffectType.values()[in.readInt()];
    this.staticLayoutWidth = in.readInt();
    // The label may be null, since readParcelable returns null where writeParcelable wrote null.
    this.label = in.readParcelable(TextLabel.class.getClassLoader());
  }

  public static final Creator<TextStickerAction> CREATOR = new Creator<TextStickerAction>() {
    @Override
    public TextStickerAction createFromParcel(Parcel source) {
      // Rebuilds each action through the Parcel constructor, which reads the fields in write
      // order.
      return new TextStickerAction(source);
    }

    @Override
    public TextStickerAction[] newArray(int size) {
      return new TextStickerAction[size];
    }
  };
}
