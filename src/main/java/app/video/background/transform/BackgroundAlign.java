/*
 * One alignment choice: an align code plus the name and icon resources used to display it. Only
 * align is written or read by Gson, because nameRes and iconRes are transient. equals and hashCode
 * both use align alone, so two instances with the same code count as the same option. The shallow
 * clone is a full copy because every field is a final int.
 */
package app.video.background.transform;

import app.util2.HashBuilder;
import app.log.StackTraceLogger;

import com.google.gson.annotations.SerializedName;

public final class BackgroundAlign implements Cloneable {

  @SerializedName("align")
  public final int align;

  @SerializedName("nameRes")
  public final transient int nameRes;

  @SerializedName("iconRes")
  public final transient int iconRes;

  public BackgroundAlign(int align, int nameRes, int iconRes) {
    this.align = align;
    this.nameRes = nameRes;
    this.iconRes = iconRes;
  }

  @Override
  public BackgroundAlign clone() {
    try {
      return (BackgroundAlign) super.clone();
    } catch (CloneNotSupportedException e) {
      StackTraceLogger.logStackTrace(e);
      return null;
    }
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (!(object instanceof BackgroundAlign)) {
      return false;
    }
    BackgroundAlign another = (BackgroundAlign) object;
    return another.align == this.align;
  }

  @Override
  public int hashCode() {
    // The hash is built only from align, which keeps it consistent with equals.
    HashBuilder hashBuilder = HashBuilder.obtain();
    hashBuilder.append(this.align);
    return hashBuilder.build();
  }
}
