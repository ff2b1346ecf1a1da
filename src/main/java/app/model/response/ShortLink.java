/*
 * A short link string plus an int result, with value equality over both fields and a shallow
 * clone.
 */
package app.model.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ShortLink implements Cloneable {
    @SerializedName(value = "shortlink")
    public String mShortlink;

    @SerializedName(value = "result")
    public int mResult;

    @Override
    public ShortLink clone() {
        try {
            return (ShortLink) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof, so the method returns false.
        if (!(obj instanceof ShortLink)) {
            return false;
        }

        ShortLink other = (ShortLink) obj;
        return TextUtils.equals(mShortlink, other.mShortlink)
                && other.mResult == mResult;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects give equal hashes.
        return Objects.hash(mShortlink, mResult);
    }
}
