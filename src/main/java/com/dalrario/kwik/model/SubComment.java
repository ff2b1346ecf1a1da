/*
 * Parcelable holder of a page cursor and a list of Comment replies, also mapped from JSON by Gson.
 * writeToParcel writes the cursor then the typed list, and the Parcel constructor reads them in
 * the same order using Comment.CREATOR.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubComment implements Parcelable {


    @SerializedName("pcursor")
    public String pcursor;

    @SerializedName("subComments")
    public List<Comment> subComments;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pcursor);
        dest.writeTypedList(this.subComments);
    }

    public SubComment(Parcel in) {
        this.pcursor = in.readString();
        // createTypedArrayList returns null when a null list was written, so subComments may come
        // back null.
        subComments = in.createTypedArrayList(Comment.CREATOR);
    }

    public static final Parcelable.Creator<SubComment> CREATOR = new Parcelable.Creator<SubComment>() {
        @Override
        public SubComment createFromParcel(Parcel source) {
            return new SubComment(source);
        }

        @Override
        public SubComment[] newArray(int size) {
            return new SubComment[size];
        }
    };
}
