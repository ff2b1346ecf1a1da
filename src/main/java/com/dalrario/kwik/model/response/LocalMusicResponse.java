/*
 * Carries one page of Music items that can be passed between Android components in a Parcel and
 * read through the paging interface, which is told that no further page follows.
 */
package com.dalrario.kwik.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Music;

import app.model.response.page.Pageable;

import java.util.List;

public class LocalMusicResponse implements Pageable<Music>, Parcelable {
    public static final Creator<LocalMusicResponse> CREATOR = new Creator<LocalMusicResponse>() {
        @Override
        public LocalMusicResponse createFromParcel(Parcel parcel) {
            return new LocalMusicResponse(parcel);
        }

        @Override
        public LocalMusicResponse[] newArray(int size) {
            return new LocalMusicResponse[size];
        }
    };
    /**
     * Set only by the parcel constructor; getItems hands out this same list instance rather than a
     * copy.
     */
    public final List<Music> mMusics;

    // Local music is loaded in a single page.
    @Override
    public boolean hasMore() {
        return false;
    }

    public LocalMusicResponse(Parcel parcel) {
        // Pairs with writeTypedList below, so each Music is rebuilt by its own CREATOR in the
        // order it was written.
        this.mMusics = parcel.createTypedArrayList(Music.CREATOR);
    }

    @Override
    public List<Music> getItems() {
        return this.mMusics;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.mMusics);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
