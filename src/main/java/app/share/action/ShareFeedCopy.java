package app.share.action;

import com.dalrario.kwik.model.Feed;

import d.b.a;

import app.page.ThemedPageActivity;

public class ShareFeedCopy extends ShareFeedFile {
    public ShareFeedCopy(@a ThemedPageActivity activity, @a Feed feed) {
        super(activity, feed);
    }

    /**
     * Shares exactly like ShareFeedFile; only the default platform id differs, 11 instead of 10.
     */
    @Override
    public int getDefaultPlatformId() {
        return 11;
    }
}
