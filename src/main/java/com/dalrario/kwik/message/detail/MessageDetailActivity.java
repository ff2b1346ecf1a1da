/*
 * Hosts the message detail fragment in a page-hosting activity and supplies a fixed page name and
 * previous-page URL. Each time the screen resumes, it clears every notification through
 * NotificationHelper.
 */
package com.dalrario.kwik.message.detail;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.im.kit.NotificationHelper;
import app.page.FragmentHostActivity;

import androidx.annotation.NonNull;

import message.detail.MessageDetailFragment;

public class MessageDetailActivity extends FragmentHostActivity {
    /**
     * Callers start the screen through this intent. The target id travels under the "target_user"
     * extra, so whatever reads it must use the same key.
     */
    public static Intent createIntent(Context context, String targetId) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("target_user", targetId);
        return intent;
    }

    @Override
    @NonNull
    public String getPageName() {
        return "MESSAGE_DETAIL";
    }

    @Override
    @NonNull
    public String getPrevUrl() {
        return "ks://messagedetail";
    }

    @Override
    public Fragment createFragment() {
        return new MessageDetailFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationHelper.cancelAll();
    }
}
