/*
 * Shows a "no space" error toast each time a download it listens to reports completion.
 */
package app.core.download;

import com.dalrario.kwik.R;
import com.dalrario.kwik.util.ToastUtil;

import app.download.DownloadListenerAdapter;
import app.download.DownloadTask;

public class NoSpaceErrorHandler extends DownloadListenerAdapter {
    @Override
    public void onCompleted(DownloadTask task) {
        ToastUtil.error(R.string.no_space);
    }
}
