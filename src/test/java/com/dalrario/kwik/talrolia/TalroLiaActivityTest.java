/*
 * Builds the picker from TalroLiaIntentProvider with an "import" pass-through source and runs it
 * through setup. One test checks the page's fragment, its presenter and the permission helper
 * fragment. The other detaches and reattaches the fragment and checks that the number of
 * visibility listeners stays the same.
 */
package com.dalrario.kwik.talrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.talrolia.TalroLiaFragment;
import app.talrolia.TalroLiaIntentProvider;

@RunWith(RobolectricTestRunner.class)
public class TalroLiaActivityTest {

    /** The picker opens from its caller's intent, binds its page and asks for the storage permission. */
    @Test
    public void pickerOpensWithItsPage() {
        Intent intent = new TalroLiaIntentProvider()
                .createTalroLiaIntent(new TalroLiaIntentParams(new PassThroughParams("import")));
        // setup drives the whole launch sequence, create through resume and visible, so the
        // fragment's view and presenter exist.
        TalroLiaActivity activity = Robolectric.buildActivity(TalroLiaActivity.class, intent).setup().get();

        assertTrue(activity.getCurrentFragment() instanceof TalroLiaFragment);
        assertNotNull(((TalroLiaFragment) activity.getCurrentFragment()).presenter);
        // The permission helper is a fragment added under the tag "PermissionHelper2"; finding it
        // shows that the storage request was made.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PermissionHelper2"));
    }

    /** The picker's view made again leaves no visibility listener of the old view's presenters on the page. */
    @Test
    public void pickerViewMadeAgainKeepsOneSetOfListeners() {
        Intent intent = new TalroLiaIntentProvider()
                .createTalroLiaIntent(new TalroLiaIntentParams(new PassThroughParams("import")));
        TalroLiaActivity activity = Robolectric.buildActivity(TalroLiaActivity.class, intent).setup().get();
        TalroLiaFragment fragment = (TalroLiaFragment) activity.getCurrentFragment();
        // The listener count with one view made, the baseline for after the view is made again.
        int listeners = fragment.visibilityListeners.size();

        // commitNow runs each transaction at once; detach destroys the fragment's view, and attach
        // creates it again with new presenters.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();

        // An equal count means the old view's listeners were removed when the new ones were added.
        assertEquals(listeners, fragment.visibilityListeners.size());
    }
}
