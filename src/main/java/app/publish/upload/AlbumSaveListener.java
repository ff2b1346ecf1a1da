/*
 * When a canceled upload had asked to be saved to the album, copies its source file into the
 * movies directory through the publish notifier provider.
 */
package app.publish.upload;

import app.publish.PublishManager;
import app.publish.PublishNotifierHolder;
import app.publish.PublishTask;
import app.util.file.FileNameUtils;
import app.core.AppDirs;
import com.dalrario.kwik.model.user.Me;

import java.io.File;

public final class AlbumSaveListener implements PublishManager.PublishListener {
    @Override
    public void onUploadCanceled(PublishTask publishInfo) {
        // Uploads that did not ask to be saved to the album are left alone.
        if (!publishInfo.params.uploadSource.mSaveAlbum) {
            return;
        }
        File file = new File(publishInfo.params.uploadSource.mFilePath);
        // Copy the uploaded file into the album as "<userId>_<time>_<fileName>"
        PublishNotifierHolder.getProvider().copyFile(file, new File(AppDirs.getMoviesDir(), Me.getInstance().getUserId() + "_" + System.currentTimeMillis() + "_" + FileNameUtils.getName(file.getPath())));
    }
}
