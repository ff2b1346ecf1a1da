/*
 * Abstract base holding one final Feed, passed in directly or read as a Parcelable from a Parcel
 * using Feed's class loader.
 */
package app.model.content;

import android.os.Parcel;

import com.dalrario.kwik.model.Feed;
import androidx.annotation.NonNull;

public abstract class FeedHolder {
    public final Feed feed;

    public FeedHolder(@NonNull Feed feed) {
        this.feed = feed;
    }

    public FeedHolder(Parcel source) {
        this.feed = (Feed) source.readParcelable(Feed.class.getClassLoader());
    }
}
