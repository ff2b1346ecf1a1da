/*
 * Starts a video download for the chosen feed. The download task is given the host page, so it can
 * ask for storage permission before it downloads.
 */
package app.share.platform2;

import com.dalrario.kwik.model.Feed;

import app.page.ThemedPageActivity;
import share.platform.handler.ResultShareHandler;
import app.video.download.VideoDownloadTask;

public class DownloadVideoTarget extends ResultShareHandler<Feed> {
    public DownloadVideoTarget(@androidx.annotation.NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void onResult(int id, String name, Feed data) {
        downloadFeed(data);
    }

    public final void downloadFeed(Feed feed) {
        new VideoDownloadTask(host, feed).startDownloadWithPermission();
    }
}
