/*
 * Describes one text background label, either backed by a drawable resource or built as a gradient
 * shape from a list of colors, with type recording which. Each of the two field-setting
 * constructors fixes the type. The Parcel constructor and writeToParcel move all six fields in one
 * shared order, and Gson maps the fields by their serialized names. Equality and hashing cover
 * every field, with colors compared by content.
 */
package com.dalrario.kwik.sticker.text.edit.label;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Objects;

public class TextLabel implements Parcelable, Cloneable {
  // Label drawn from a drawable resource
  static final int TYPE_DRAWABLE = 1;
  // Label drawn as a gradient shape from its colors
  static final int TYPE_SPECIAL_SHAPED = 2;

  @SerializedName("id")
  public int labelId;
  @SerializedName("type")
  public int type;
  @SerializedName("resourceId")
  public int resourceId;
  @SerializedName("thumbResourceId")
  public int thumbResourceId;
  @SerializedName("shape")
  public int shape;
  @SerializedName("colors")
  public int[] colors;

  /**
   * Drawable-type label: shape stays 0 and colors stays null, so only resourceId and
   * thumbResourceId carry meaning.
   */
  public TextLabel(int labelId, int thumbResourceId, int resourceId) {
    this.labelId = labelId;
    this.thumbResourceId = thumbResourceId;
    this.resourceId = resourceId;
    this.type = TextLabel.TYPE_DRAWABLE;
  }

  /**
   * Object.clone makes a shallow copy, so the copy shares the same colors array with this label.
   * The catch cannot run while the class implements Cloneable, so null is not returned in
   * practice.
   */
  public TextLabel copy() {
    try {
      return ((TextLabel) super.clone());
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Copies colors so later writes to the caller's array do not reach this label. A null colors
   * argument throws NullPointerException at Arrays.copyOf.
   */
  public TextLabel(int labelId, int thumbResourceId, int shape, int[] colors) {
	  this.labelId = labelId;
	  this.thumbResourceId = thumbResourceId;
	  type = TextLabel.TYPE_SPECIAL_SHAPED;
	  this.shape = shape;
	  this.colors = Arrays.copyOf(colors, colors.length);
  }

  /**
   * Reads must follow writeToParcel's order exactly; swapping one side alone shifts every later
   * field into the wrong member.
   */
  public TextLabel(Parcel in) {
	  labelId = in.readInt();
	  type = in.readInt();
	  resourceId = in.readInt();
	  thumbResourceId = in.readInt();
	  shape = in.readInt();
	  // A null colors array written by a drawable-type label comes back as null.
	  colors = in.createIntArray();
  }

  public static final Parcelable.Creator<TextLabel> CREATOR = new Creator<TextLabel>() {
	  @Override
	  public TextLabel createFromParcel(Parcel source) {
		  return new TextLabel(source);
	  }

	  @Override
	  public TextLabel[] newArray(int size) {
		  return new TextLabel[size];
	  }
  };

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TextLabel)) {
      return false;
    }

    TextLabel other = (TextLabel) obj;
    return labelId == other.labelId && type == other.type && resourceId == other.resourceId
        && thumbResourceId == other.thumbResourceId && shape == other.shape
        && Arrays.equals(colors, other.colors);
  }

  @Override
  public int hashCode() {
    // Hashes colors by content, matching Arrays.equals in equals, so equal labels get equal
    // hashes.
    return Objects.hash(labelId, type, resourceId, thumbResourceId, shape, Arrays.hashCode(colors));
  }

  @Override
  public int describeContents() {
	return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(labelId);
    dest.writeInt(type);
    dest.writeInt(resourceId);
    dest.writeInt(thumbResourceId);
	dest.writeInt(shape);
	dest.writeIntArray(colors);
  }

  /**
   * Same shallow copy as copy(), exposed as the public Object-returning clone; the checked
   * exception is caught here rather than propagated.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    TextLabel clone = null;
    try {
      clone = (TextLabel) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return clone;
  }
}
