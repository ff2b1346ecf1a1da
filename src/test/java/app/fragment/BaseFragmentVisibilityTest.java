/*
 * Checks that BaseFragment reports each visibility change to onVisibilityChanged once, across add,
 * hide, show, a pager's user-visible hint and an activity pause. Page records every call as
 * isVisibleToUser/firstCreate, and the test compares the whole sequence.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentVisibilityTest {

    public static class Page extends BaseFragment {
        /**
         * Calls in the order received, for example "true/true" for the first time the page is
         * shown.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onVisibilityChanged(boolean isVisibleToUser, boolean firstCreate) {
            calls.add(isVisibleToUser + "/" + firstCreate);
        }
    }

    @Test
    public void resumingHidingAndPagingChangeVisibilityOnce() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.R.id.custom);
        activity.setContentView(container);
        Page page = new Page();
        // commitNow applies each transaction at once, so the calls are recorded in step with these
        // lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        // A pager that makes another page primary takes the hint away.
        page.setUserVisibleHint(false);
        // A second false hint with no change in between must add no entry.
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        // Pausing the activity produces the last entry, false/false.
        controller.pause();

        // Traced: add gives true/true, hide false/false, show true/false, the first false hint
        // false/false, the true hint true/false, and the pause false/false.
        assertEquals(List.of("true/true", "false/false", "true/false", "false/false", "true/false", "false/false"),
                page.calls);
    }
}
