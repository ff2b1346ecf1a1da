/*
 * Checks that the tag module turns an ElreRix into an intent for the ElreRix tag page. It then
 * checks that the page opens its ElreRixTagFragment and shows a participant count taken from the
 * ElreRix's photo count. Events carrying ElreRixResponses are posted on the default EventBus. Only
 * a response whose ElreRix has the page's own id ("m1") changes the count; one for "m2" with 9
 * leaves it at 3, and one for "m1" with 12 sets it to 12.
 */
package com.dalrario.kwik.tag.elrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalrario.kwik.model.ElreRix;
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams;
import com.dalrario.kwik.tag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.ui.ResourceUtils;
import app.tag.TagModuleImpl;
import app.tag.elrerix.ElreRixTagFragment;
import g.m.d.l2.j.event.ElreRixEvent;
import g.m.d.l2.j.model.ElreRixResponse;

@RunWith(RobolectricTestRunner.class)
public class ElreRixTagActivityTest {

    /**
     * Builds an ElreRix in which only the id and photo count vary, with every other argument
     * fixed; the page's count text follows photoCount, as magic("m1", 3) shows "3".
     */
    private static ElreRix magic(String id, int photoCount) {
        return new ElreRix(id, 0, "Sparkle", "", 0, "", "", null, "shines", false, null, photoCount, 0, -1);
    }

    @Test
    public void aFaceMagicTagOpensItsPageWhichFollowsOnlyItsOwnTagsResponses() {
        // The intent's component is the only thing checked here; the same intent then builds the
        // page.
        Intent intent = new TagModuleImpl().createTagIntent(new ElreRixTagIntentParams(magic("m1", 3)));
        assertEquals(ElreRixTagActivity.class.getName(), intent.getComponent().getClassName());

        // resumed, a page is closed by the official-build check of the app start
        ElreRixTagActivity page = Robolectric.buildActivity(ElreRixTagActivity.class, intent).create().start().get();
        // Lets posted layout and fragment work finish before the fragment and count view are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getCurrentFragment() instanceof ElreRixTagFragment);
        TextView count = page.findViewById(R.id.tag_participate_count_view);
        // Expected text is the tag_result_number string resource formatted with the count as a
        // string, so the test does not depend on the wording of any locale.
        assertEquals(ResourceUtils.getString(R.string.tag_result_number, "3"), count.getText().toString());

        // another face magic's response leaves the page as it is; its own updates the count
        ElreRixResponse other = new ElreRixResponse();
        other.elreRix = magic("m2", 9);
        // Posted with no looper idle afterwards, so the next assertion expects the subscriber to
        // have run by the time post returns.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ElreRixEvent(other));
        assertEquals(ResourceUtils.getString(R.string.tag_result_number, "3"), count.getText().toString());
        ElreRixResponse own = new ElreRixResponse();
        own.elreRix = magic("m1", 12);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ElreRixEvent(own));
        // Same id as the page's own ElreRix, so the count now follows the new photo count, 12.
        assertEquals(ResourceUtils.getString(R.string.tag_result_number, "12"), count.getText().toString());
    }
}
