/*
 * Implements the status module bridge. It always reports itself available and builds an Intent
 * that opens FriendsStatusActivity, passing any supplied header items as a parcelable list extra.
 * Each request for a backup init module returns a new StatusBackupInitModule.
 */
package com.dalrario.kwik.status;

import android.content.Intent;

import base.app.core.init.InitModule;
import base.lib.app.activity.ActivityStack;
import base.lib.app.status.StatusBackupInitModule;
import base.lib.app.util.collection.CollectionUtils;

import com.dalrario.kwik.module.impl.status.StatusHeaderItem;
import com.dalrario.kwik.module.impl.status.StatusModuleBridge;
import com.dalrario.kwik.status.friend.FriendsStatusActivity;

import java.util.ArrayList;
import java.util.List;

public class StatusModuleBridgeImpl implements StatusModuleBridge {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Intent buildStatusListIntent(List<StatusHeaderItem> statusHeaderItems) {
        // The application context held by ActivityStack is used, so the Intent can be built
        // without an Activity in hand.
        Intent intent = new Intent(ActivityStack.appContext, FriendsStatusActivity.class);
        // When CollectionUtils reports the list empty, no extra is added and the key is absent.
        // The copy into a new ArrayList is needed because putParcelableArrayListExtra accepts only
        // an ArrayList.
        if (!CollectionUtils.isEmpty((Object) statusHeaderItems)) {
            intent.putParcelableArrayListExtra("key_unvisited_status",
                    new ArrayList<>(statusHeaderItems));
        }
        return intent;
    }

    @Override
    public InitModule createStatusBackupInitModule() {
        return new StatusBackupInitModule();
    }
}
