package com.kwai.evmero.debug;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugLoggerActivityTest {
    @Test
    public void debugLinkPageClosesItself() {
        // Percent-encoding keeps the JSON as the single query value named data.
        String data = Uri.encode("{\"host\":\"log.test\",\"duration\":60}");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("evmerologger://openloggerchannel?data=" + data))
                .setClass(RuntimeEnvironment.getApplication(), DebugLoggerActivity.class);

        DebugLoggerActivity activity = Robolectric.buildActivity(DebugLoggerActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
        // A null intent after create shows that the page cleared the intent it was started with.
        assertNull(activity.getIntent());
    }
}
