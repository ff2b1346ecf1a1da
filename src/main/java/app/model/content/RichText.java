/*
 * Text plus a list of TextAnnotation ranges, both decoded by Gson.
 */
package app.model.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RichText {
    @SerializedName(value = "text")
    public String mText;

    @SerializedName(value = "attrs")
    public List<TextAnnotation> mAttrs;
}
