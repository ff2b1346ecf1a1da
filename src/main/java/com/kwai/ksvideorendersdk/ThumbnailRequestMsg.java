/*
 * Carries an index and a byte buffer between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order: index, then length, then
 * bytes.
 */
package com.kwai.ksvideorendersdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ThumbnailRequestMsg implements Parcelable {
    public int index;
    public byte[] data;
    /**
     * setData and the Parcel constructor keep this in step with data, but writeToParcel never
     * reads it and sends data.length instead.
     */
    public int dataLength;

    public int getIndex() {
        return index;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ThumbnailRequestMsg{" +
                "index='" + index +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        // A null data is sent as length 0 followed by an empty array, so the receiving side gets a
        // non-null empty array rather than null.
        dest.writeInt(data == null ? 0 : data.length);
        dest.writeByteArray(data == null ? new byte[0] : data);
    }

    public ThumbnailRequestMsg(Parcel in) {
        this.index = in.readInt();
        this.dataLength = in.readInt();
        // readByteArray needs an array of exactly the written length, so dataLength must equal
        // data.length; writeToParcel writes the array's own length to keep the two in step.
        this.data = new byte[dataLength];
        in.readByteArray(data);
    }

    public ThumbnailRequestMsg() {
    }
    public void setIndex(int index) {
        this.index = index;
    }

    public void setData(byte[] data) {
        this.data = data;
        this.dataLength=data.length;
    }

    public static final Creator<ThumbnailRequestMsg> CREATOR = new Creator<ThumbnailRequestMsg>() {
        @Override
        public ThumbnailRequestMsg createFromParcel(Parcel in) {
            return new ThumbnailRequestMsg(in);
        }

        @Override
        public ThumbnailRequestMsg[] newArray(int size) {
            return new ThumbnailRequestMsg[size];
        }
    };

}
