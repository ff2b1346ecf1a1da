/*
 * Extends the support library's API 21 media controller implementation without changes, passing
 * the context and session token straight to its constructor, which can throw RemoteException.
 */
package app.media.compat;

import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

public class MediaControllerImpl extends MediaControllerCompat.MediaControllerImplApi21 {

    public MediaControllerImpl(Context context, MediaSessionCompat.Token sessionToken) throws RemoteException {
        super(context, sessionToken);
    }
}
