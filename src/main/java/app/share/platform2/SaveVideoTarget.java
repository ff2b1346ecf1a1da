/*
 * A Feed-typed result share target bound to the host activity; its onResult receives the handle
 * type, target url and feed and returns without using them.
 */
package app.share.platform2;

import androidx.annotation.NonNull;

import com.dalrario.kwik.model.Feed;

import app.page.ThemedPageActivity;
import share.platform.handler.ResultShareHandler;

public class SaveVideoTarget extends ResultShareHandler<Feed> {

    public SaveVideoTarget(@NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void onResult(int handleType, String targetUrl, Feed feed) {

    }
}
