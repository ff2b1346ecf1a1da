package com.dalrario.kwik.platformfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.transfer.urirouter.UriRouterActivity;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.share.intent2.ShareIntentFactory;
import app.ui.tips.TipsItem;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    /**
     * ks://contactslist opens the contacts friends page; with no contact to read (none on this
     * device) the load fails as the contacts error, and the page shows it instead of an empty list.
     */
    @Test
    public void contactsLinkOpensTheContactsListThatTellsWhenNoContactCanBeRead() throws Exception {
        Intent link = ModuleManager.getModule(ShareIntentFactory.class)
                .createVideoIntent(RuntimeEnvironment.getApplication(), Uri.parse("ks://contactslist"), false);
        UriRouterActivity router = Robolectric.buildActivity(UriRouterActivity.class, link).create().get();
        Intent started = shadowOf(router).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), started.getComponent().getClassName());

        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class, started).create().start().get();
        ContactsListFragment fragment = (ContactsListFragment) activity.getFragment();
        assertEquals(activity.getString(R.string.contacts_friends),
                ((TextView) fragment.actionBar.findViewById(R.id.title_tv)).getText().toString());

        // The page's own refresh waits for its window (a resumed page); its load is what it starts.
        fragment.showRefreshing();
        TipsItem tips = (TipsItem) fragment.getTipsPresenter();
        // The contacts are read on the io thread: the main looper takes the answer when it is back.
        long deadline = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!tips.isFailed() && System.currentTimeMillis() < deadline);
        assertTrue(tips.isFailed());
        assertTrue(fragment.getPresenter().getItems().isEmpty());
    }
}
