package com.dalrario.kwik.filter.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * A colour filter from the filter list: its id and name, its cover image, the resource file to
 * download, the colour filter type the editor applies, its default intensity and the intensity
 * the user set. Two filters are the same filter when their ids match.
 */
public class Filter implements Parcelable, Cloneable {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("resource")
    public String resource;

    @SerializedName("colorType")
    public int colorType;

    /**
     * Filters newer than the app can read (above 2) are dropped from the list.
     */
    @SerializedName("version")
    public int version;

    /**
     * The default intensity, 0 to 1.
     */
    @SerializedName("intensity")
    public float intensity;

    /**
     * The intensity the user set, 0 to 1; reset to the default intensity.
     */
    public float currIntensity;

    public Filter() {
    }

    protected Filter(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        resource = in.readString();
        colorType = in.readInt();
        version = in.readInt();
        intensity = in.readFloat();
        currIntensity = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(resource);
        dest.writeInt(colorType);
        dest.writeInt(version);
        dest.writeFloat(intensity);
        dest.writeFloat(currIntensity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Filter clone() {
        try {
            return (Filter) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Filter && TextUtils.equals(id, ((Filter) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };
}
