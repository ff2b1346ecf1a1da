/*
 * Builds PassThroughParams for a media path and page name. A path is classed as video when the
 * video pattern finds a match anywhere in it, and as image otherwise.
 */
package com.app.main.plugin.api.publish.params;

import app.util2.MediaPatterns;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;

public final class PassThroughFactory {
    public static PassThroughParams createPassThroughParams(String path, String pageName) {
        boolean isVideo = MediaPatterns.getVideoPattern().matcher(path).find();
        PassThroughParams params = new PassThroughParams(pageName);
        params.mediaType = isVideo ? "video" : "image";
        // Only videos get UgcParams, which mark the sound as the user's own and name the current
        // user as its author.
        if (isVideo) {
            UgcParams ugcParams = new UgcParams();
            ugcParams.hasUgcSound = true;
            ugcParams.soundAuthorName = Me.getInstance().getName();
            params.ugcParams = ugcParams;
        }
        return params;
    }
}
