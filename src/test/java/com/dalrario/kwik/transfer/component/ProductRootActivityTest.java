/*
 * Checks that creating the root page starts the record screen at once, with "home" as the
 * pass-through source. A touch then starts the record screen again only for a down event: a move
 * starts nothing, while a down starts RecordActivity once more.
 */
package com.dalrario.kwik.transfer.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dalrario.kwik.module.impl.record.RecordIntentParams;
import com.dalrario.kwik.record.RecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductRootActivityTest {

    /** The page opens the record screen from "home" at once, and again when it is touched. */
    @Test
    public void thePageOpensTheRecordScreenAndATouchOpensItAgain() {
        Intent intent = ProductRootActivity.createIntent(RuntimeEnvironment.getApplication());
        ProductRootActivity page = Robolectric.buildActivity(ProductRootActivity.class, intent).create().get();
        // Taking the intent off the queue means later reads see only activities started after this
        // point.
        Intent record = shadowOf(page).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        // Read from the "record_intent_params" extra that the record intent carries.
        RecordIntentParams params = record.getParcelableExtra("record_intent_params");
        assertEquals("home", params.passThroughParams.source);

        long now = SystemClock.uptimeMillis();
        // A move event at (1, 1) with no meta state, using the same time for its down time and
        // event time.
        page.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 1, 0));
        // Null means no new activity was started by the move.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        page.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(RecordActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
