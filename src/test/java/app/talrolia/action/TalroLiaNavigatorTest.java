/*
 * Checks how the picker's navigator adds, replaces and removes picked media on the picker
 * activity's state. setUp builds the activity without running its lifecycle, gives its pick state
 * a multi-select option capped at two items, and links the crop state back to the activity. The
 * tests call the navigator's static methods with media built from a path. They then check the
 * picked list, and the index events posted on the crop state's callback registry.
 */
package app.talrolia.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaOption;
import com.dalrario.kwik.talrolia.TalroLiaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.presenter.event.EventListener;
import g.m.d.h1.model.PickedMediaIndex;

@RunWith(RobolectricTestRunner.class)
public class TalroLiaNavigatorTest {
    /**
     * A fresh activity for each test, so picks from one test never reach another.
     */
    private TalroLiaActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TalroLiaActivity.class).get();
        TalroLiaOption option = new TalroLiaOption();
        option.multiple = true;
        option.maxCount = 2;
        activity.pickState.pickOption = option;
        // Links the crop state back to this activity before any navigator call.
        activity.cropState.activity = activity;
    }

    /** Multiple mode picks up to the overall limit; picking the same file again replaces it in place. */
    @Test
    public void selectionKeepsTheLimitAndReplacesTheSameFile() {
        TalroLiaNavigator.addOrReplaceMedia(activity, new PickedMedia("/sdcard/a.jpg", false, 1f, 1f));
        TalroLiaNavigator.addOrReplaceMedia(activity, new PickedMedia("/sdcard/b.mp4", true, 1f, 1f));
        // A third distinct file over the cap of two is not added, so the size stays 2.
        TalroLiaNavigator.addOrReplaceMedia(activity, new PickedMedia("/sdcard/c.jpg", false, 1f, 1f));
        assertEquals(2, activity.pickState.pickedMedias.size());

        PickedMedia recropped = new PickedMedia("/sdcard/a.jpg", false, 1f, 1f);
        recropped.cropInfo = new RectF(0f, 0f, 0.5f, 0.5f);
        // Same path as the first pick, so it replaces that entry at index 0 instead of counting as
        // a new pick; the size stays 2.
        TalroLiaNavigator.addOrReplaceMedia(activity, recropped);

        assertEquals(2, activity.pickState.pickedMedias.size());
        assertSame(recropped, activity.pickState.pickedMedias.get(0));
    }

    /** Removing a picked item tells the strip which slot it left. */
    @Test
    public void removingPostsTheVacatedIndex() {
        PickedMedia first = new PickedMedia("/sdcard/a.jpg", false, 1f, 1f);
        PickedMedia second = new PickedMedia("/sdcard/b.jpg", false, 1f, 1f);
        TalroLiaNavigator.addOrReplaceMedia(activity, first);
        TalroLiaNavigator.addOrReplaceMedia(activity, second);
        List<Integer> removed = new ArrayList<>();
        activity.cropState.callbackRegistry.register(new EventListener<PickedMediaIndex>() {
            @Override
            public void onEvent(PickedMediaIndex event) {
                removed.add(event.index);
            }
        });

        // A new object with b.jpg's path: removal matches by path, not by the same instance.
        TalroLiaNavigator.removeMedia(activity, new PickedMedia("/sdcard/b.jpg", false, 1f, 1f));
        // A path that was never picked: nothing is removed and no index is posted, as the single
        // event checked below shows.
        TalroLiaNavigator.removeMedia(activity, new PickedMedia("/sdcard/x.jpg", false, 1f, 1f));
        // Runs any posted work so the index events reach the listener before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, removed.size());
        // b.jpg was second in the list, so index 1 is posted and one item remains.
        assertEquals(1, (int) removed.get(0));
        assertEquals(1, activity.pickState.pickedMedias.size());
    }
}
