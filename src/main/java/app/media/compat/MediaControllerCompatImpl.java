/*
 * Subclass that adds nothing to its parent; construction forwards the context and session token
 * and may throw RemoteException as the parent does.
 */
package app.media.compat;

import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.session.MediaSessionCompat;

public class MediaControllerCompatImpl extends MediaControllerImpl {

    public MediaControllerCompatImpl(Context context, MediaSessionCompat.Token sessionToken) throws RemoteException {
        super(context, sessionToken);
    }

}
