/*
 * Opens the move editor from the intent the move-edit provider builds for draft "move1" and draws
 * one stroke on its mask view with hand-made touch events. It then taps done and checks that the
 * page finishes and that the info read back for "move1" holds that stroke as a motion step. The
 * page is built up to visible, and the main looper is idled before any touch, so its fragment is
 * in place when it is reached.
 */
package com.dalrario.kwik.moveedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.app.main.plugin.api.move.MoveEditIntentProvider;
import com.dalrario.kwik.module.impl.move.MoveEditParams;
import com.dalrario.kwik.moveeffect.R;
import com.dalrario.kwik.moveeffect.presenter.model.MoveEditInfo;
import com.dalrario.kwik.moveeffect.presenter.model.step.MotionEditStep;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shared.platform.app.move.MoveEditFragment;

@RunWith(RobolectricTestRunner.class)
public class MoveEditActivityTest {

    @Test
    public void aMotionPathDrawnOnADraftIsKeptWithTheDraft() {
        // the edit and publish screens' back steps open the move editor this way
        MoveEditActivity page = Robolectric.buildActivity(MoveEditActivity.class,
                ModuleManager.getModule(MoveEditIntentProvider.class).createMoveEditIntent(new MoveEditParams("move1")))
                .create().start().postCreate(null).visible().get();
        // Posted work only runs when the main looper is idled, so without this the fragment and
        // its mask view may not be set up yet.
        shadowOf(Looper.getMainLooper()).idle();
        MoveEditFragment editor = (MoveEditFragment) page.getFragment();

        // All three events share one down time, so they form one gesture: down at (20,20), move to
        // (100,100), up at (100,100).
        long t = SystemClock.uptimeMillis();
        editor.maskView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        editor.maskView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        editor.maskView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        page.findViewById(R.id.move_edit_done).performClick();

        assertTrue(page.isFinishing());
        MoveEditInfo saved = MoveEditFragment.readInfo("move1");
        // One stroke gives one path, and the check expects two points from the down, move and up
        // events.
        assertEquals(1, saved.mMotionPathList.size());
        assertEquals(2, saved.mMotionPathList.get(0).mPoints.size());
        // The first step kept must be a motion step, not just the stored path.
        assertTrue(saved.mCurrentSteps.get(0) instanceof MotionEditStep);
    }
}
