/*
 * A module bridge contract for the detail area. It builds the detail Intent from
 * DetailIntentParams and acts on a Feed inside a BaseActivity: it can delete it, or dislike it
 * with an int source. It also reports whether a guide is showing on an Activity.
 */
package com.dalrario.kwik.module.impl.detail;

import android.app.Activity;
import android.content.Intent;

import shared.platform.core.ui.activity.BaseActivity;
import shared.platform.core.module.bridge.ModuleBridge;
import shared.platform.core.module.bridge.detail.DetailIntentParams;

import com.dalrario.kwik.model.Feed;

public interface DetailModuleBridge extends ModuleBridge {

    /**
     * Interface fields are implicitly public static final, so this key is a shared constant and
     * not per-implementation state.
     */
    String KEY_ANCHOR_POSITION = "key_anchor_position";

    Intent buildDetailIntent(DetailIntentParams detailIntentParams);

    void deletePhoto(BaseActivity activity, Feed feed);

    void dislike(BaseActivity activity, Feed feed, int source);

    boolean isGuideShowing(Activity activity);
}
