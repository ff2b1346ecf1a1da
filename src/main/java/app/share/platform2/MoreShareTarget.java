/*
 * Sends each kind of share through a generic system path instead of one fixed app. Files and
 * images go through a permission-gated file share, links and profiles through a chooser, and
 * videos through a permission-gated text share. configure fills the builder for this entry, and
 * each share override picks which inherited ShareHandler helper handles that payload kind.
 */
package app.share.platform2;

import androidx.annotation.NonNull;

import com.dalrario.kwik.share.R;

import app.page.ThemedPageActivity;
import app.storage.FileTypes;
import share.callback.ShareTarget;
import share.platform.handler.ShareHandler;

public class MoreShareTarget extends ShareHandler {

    public MoreShareTarget(@NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void configure(ShareTarget.ShareItemBuilder builder) {
        builder.setAutoDismiss(false);
        builder.setType(R.id.platform_id_more);
        builder.setTitle("More");
        builder.setRetry(true);
        builder.setPath("more");
        builder.setUrl("more");
        builder.setSubtitle("more");
    }

    @Override
    public void shareFileOnly(@NonNull SharePayload content, ShareCallback callback) {
        // The choice rests only on the file path. A path that FileTypes.isGif accepts is sent as a
        // file, and any other file reaching this method goes through the text share.
        if (FileTypes.isGif(content.file.getPath())) {
            shareFileWithPermission(content, callback);
        } else {
            shareTextWithPermission(content, callback);
        }
    }

    @Override
    public void shareImage(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {
        shareFileWithPermission(content, callback);
    }

    @Override
    public void shareLink(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {
        shareTextWithChooser(content, callback);
    }

    @Override
    public void shareProfile(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {
        shareTextWithChooser(content, callback);
    }

    @Override
    public void shareVideo(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {
        // Videos take the text route here, while images above take the file route.
        shareTextWithPermission(content, callback);
    }

    @Override
    public String getTitle() {
        return "";
    }
}
