/*
 * Shares a feed as a file: five listed apps, when installed, receive the payload through the
 * handler's shareVideo. Every other case gets a system chooser with one ACTION_SEND intent
 * carrying the text and the file. The class also requests the pre-upload step.
 */
package app.share.action;

import android.content.Intent;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.share.R;

import app.share.flow.FileUris;
import share.platform.handler.PlatformFactory;
import share.platform.handler.ShareHandler;
import app.tab.AppContext;
import app.page.ThemedPageActivity;
import app.util2.MimeUtils;

import java.io.File;

public class ShareFeedFile extends FeedShareTarget {
    public ShareFeedFile(ThemedPageActivity themedPageActivity, Feed feed) {
        super(themedPageActivity, feed);
    }

    @Override
    public void shareViaIntent(ShareHandler.SharePayload shareContent2, ShareHandler.ShareCallback shareCallback) {
        // platformId2 comes from the parent; an id outside these five, or an app that is not
        // installed, falls through to the chooser below.
        if (platformId2 == R.id.platform_id_whatsapp || platformId2 == R.id.platform_id_facebook ||
                platformId2 == R.id.platform_id_messenger || platformId2 == R.id.platform_id_shareit ||
                platformId2 == R.id.platform_id_instagram) {
            ShareHandler platform = PlatformFactory.create(platformId2, host);
            if (platform.isInstalled()) {
                platform.shareVideo(shareContent2, shareCallback);
                return;
            }
        }

        // Fall back to the system chooser with the file attached.
        File file = shareContent2.file;
        // The payload's file must be set, since its path yields both the MIME type and the stream
        // uri.
        String mimeType = MimeUtils.getMimeType(file.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_TEXT, shareContent2.text);
        intent.putExtra(Intent.EXTRA_STREAM, FileUris.toShareUri(AppContext.getContext(), file.getAbsolutePath()));
        startChooser(intent, shareCallback);
    }

    @Override
    public boolean needsPreUpload() {
        return true;
    }

    @Override
    public int getDefaultPlatformId() {
        return 10;
    }
}
