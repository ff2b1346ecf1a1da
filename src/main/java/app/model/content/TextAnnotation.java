/*
 * Marks a start-to-end range of text with a type, plus optional hashtag name and id or an
 * AtUserInfo; clone gives a shallow copy.
 */
package app.model.content;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.AtUserInfo;

public class TextAnnotation implements Cloneable {
    @SerializedName(value = "start")
    public int mStart;
    @SerializedName(value = "end")
    public int mEnd;
    @SerializedName(value = "type")
    public final int mType;
    @SerializedName(value = "tagName")
    public String tagName;
    @SerializedName(value = "hashTagId")
    public long hashTagId;
    @SerializedName(value = "userInfo")
    public AtUserInfo mUserInfo;

    /**
     * The type is final and is set only through this constructor.
     */
    public TextAnnotation(int type) {
        this.mType = type;
    }

    @Override
    public TextAnnotation clone() {
        try {
            // Object.clone copies fields shallowly, so the copy shares the same AtUserInfo
            // instance; any Throwable makes the method return null.
            return (TextAnnotation) super.clone();
        } catch (Throwable t) {
            return null;
        }
    }
}
