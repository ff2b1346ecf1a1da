/*
 * Carries one page of Video items that can be passed between Android components in a Parcel and
 * read through the paging interface, which always reports that no further page exists.
 */
package com.dalrario.kwik.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Video;

import app.model.response.page.Pageable;

import java.util.List;

public class LocalVideoResponse implements Pageable<Video>, Parcelable {
    public static final Creator<LocalVideoResponse> CREATOR = new Creator<LocalVideoResponse>() {
        @Override
        public LocalVideoResponse createFromParcel(Parcel parcel) {
            return new LocalVideoResponse(parcel);
        }

        @Override
        public LocalVideoResponse[] newArray(int size) {
            return new LocalVideoResponse[size];
        }
    };
    /**
     * Set only by the parcel constructor; getItems hands out this same list instance rather than a
     * copy.
     */
    public final List<Video> mVideos;

    // Local videos are loaded in a single page.
    @Override
    public boolean hasMore() {
        return false;
    }

    public LocalVideoResponse(Parcel parcel) {
        // Reads the list in the layout that writeTypedList produces below, rebuilding each Video
        // with its own CREATOR in the written order.
        this.mVideos = parcel.createTypedArrayList(Video.CREATOR);
    }

    @Override
    public List<Video> getItems() {
        return this.mVideos;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.mVideos);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
