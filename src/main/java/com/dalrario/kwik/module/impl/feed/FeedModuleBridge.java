/*
 * A generic module bridge contract whose one method creates a FeedPlayBridge of the same type
 * parameter for an activity and an int detail style.
 */
package com.dalrario.kwik.module.impl.feed;

import shared.platform.core.ui.activity.BaseActivity;
import shared.platform.core.module.bridge.ModuleBridge;
import shared.platform.core.module.bridge.feed.FeedPlayBridge;

public interface FeedModuleBridge<T> extends ModuleBridge {

    FeedPlayBridge<T> createFeedPlayBridge(BaseActivity activity, int detailStyle);
}
