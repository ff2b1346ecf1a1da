package app.bridge.page.component;

import com.google.gson.annotations.SerializedName;

/** How a dialog closed: "confirm", "cancel" or "mask". */
public class DialogResult {
  @SerializedName("target")
  public String mTarget;
}
