/*
 * Reuses its parent's feed-file sharing unchanged and reports 11 instead of 10 as the default
 * platform id.
 */
package app.share.action;

import com.dalrario.kwik.model.Feed;

import androidx.annotation.NonNull;

import app.page.ThemedPageActivity;

public class ShareFeedCopy extends ShareFeedFile {
    public ShareFeedCopy(@NonNull ThemedPageActivity activity, @NonNull Feed feed) {
        super(activity, feed);
    }

    @Override
    public int getDefaultPlatformId() {
        return 11;
    }
}
