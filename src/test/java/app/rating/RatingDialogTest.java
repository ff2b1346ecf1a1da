/*
 * Tests ThrottledRatingController's prompt on an AboutUsActivity. setUp clears the stored rating
 * state and saves a startup config allowing the prompt every three days. offer asks the controller
 * to show the prompt at a given time, runs the main looper and returns the attached
 * RatingDialogFragment, or null. Explicit times let day intervals be checked without waiting.
 */
package app.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.settings.about.AboutUsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.ModelPreferenceHelper;
import app.core.RatingPreferenceHelper;
import app.model.response.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {
    /**
     * Milliseconds in one day: 24 x 60 x 60 x 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private AboutUsActivity page;

    @Before
    public void setUp() {
        RatingPreferenceHelper.setDoneRating(false);
        RatingPreferenceHelper.setShowTimes(0);
        RatingPreferenceHelper.setLastShowRatingDialogTime(0);
        // the startup config (StartupConfigInitModule) allows the prompt every three days
        AppConfig config = new AppConfig();
        config.mRatingDialogConfig = new AppConfig.RatingDialogConfig();
        config.mRatingDialogConfig.canShowRatingDialog = true;
        config.mRatingDialogConfig.intervalDays = 3;
        ModelPreferenceHelper.saveConfig(config);
        // any page but a photo's (there the prompt waits); driven up to start (see BottomMenuDialogTest)
        page = Robolectric.buildActivity(AboutUsActivity.class).create().start().get();
    }

    /** What a posted comment, a follow or a finished upload asks for. */
    private RatingDialogFragment offer(long time) {
        ThrottledRatingController.getInstance().show(time);
        // Idling the main looper runs the posted fragment work, so the dialog is attached before
        // the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            // Only an added instance counts, so offer returns null when no prompt is showing.
            if (fragment instanceof RatingDialogFragment && fragment.isAdded()) {
                return (RatingDialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void fiveStarsTakeTheUserToTheStoreAndThePromptStopsComing() {
        long now = System.currentTimeMillis();
        RatingDialogFragment prompt = offer(now);

        // Child 4 of the rating bar, counting from zero, is the fifth star.
        prompt.ratingBar.getChildAt(4).performClick();
        prompt.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(RatingDialogFragment.PLAY_STORE_URL, store.getDataString());
        // Thirty days on, far past the three-day interval, nothing is offered after a five-star
        // rating.
        assertNull(offer(now + 30 * DAY));
    }

    @Test
    public void aClosedPromptComesBackAfterTheConfiguredDaysWhileTheStartupConfigAllowsIt() {
        long now = System.currentTimeMillis();
        RatingDialogFragment prompt = offer(now);
        prompt.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // One day after closing falls inside the three-day interval, so nothing shows; at exactly
        // three days the prompt returns.
        assertNull(offer(now + DAY));
        RatingDialogFragment again = offer(now + 3 * DAY);
        assertNotNull(again);
        again.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // a later startup config that does not allow it stops the prompt
        ModelPreferenceHelper.saveConfig(new AppConfig());
        // Once a default AppConfig with no rating config is saved, no prompt comes even six days
        // after the first.
        assertNull(offer(now + 6 * DAY));
    }
}
