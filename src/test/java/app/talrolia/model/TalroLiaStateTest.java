/*
 * Checks that the picker state reads its options from intent params after they have crossed a
 * parcel, as they do in an intent. Each test sets up params, round-trips them with the helper,
 * reads them into a fresh state, and checks the tabs it builds and the options it keeps.
 */
package app.talrolia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.talrolia.ImageTabOption;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TalroLiaStateTest {

    /** The picker reads the options its caller put in the intent, after they cross a parcel. */
    @Test
    public void pickerOpenedFromMessagesOffersOnlyImagesAndKeepsThePick() {
        TalroLiaIntentParams params = new TalroLiaIntentParams(new PassThroughParams("message"));
        params.pickOption.setSource(6);
        // Disabling the video tab is what should leave only the image tab below.
        params.pickOption.getVideoTabOption().setEnabled(false);
        params.pickOption.getImageTabOption().getCropOption().setShowGrid(true);
        params.pickOption.getPickedMedias().add(new PickedMedia("/sdcard/a.jpg", false, 1f, 1f));

        TalroLiaState state = new TalroLiaState();
        state.readIntentParams(throughParcel(params));

        // With video disabled, only the image tab is built.
        assertEquals(1, state.tabs.size());
        assertTrue(state.tabs.get(0) instanceof ImageTabOption);
        assertTrue(state.pickOption.getImageTabOption().getCropOption().isShowGrid());
        assertFalse(state.pickOption.getVideoTabOption().isEnabled());
        assertEquals(6, state.pickOption.getSource());
        assertEquals("message", state.passThroughParams.source);
        // The path is looked up in upper case, so finding picked media ignores letter case.
        assertEquals(state.pickedMedias.get(0), state.findPickedMedia("/SDCARD/A.JPG"));
    }

    /** By default both tabs show, videos first, matching the pager's pages. */
    @Test
    public void defaultPickerShowsVideosThenImages() {
        TalroLiaState state = new TalroLiaState();
        state.readIntentParams(throughParcel(new TalroLiaIntentParams(new PassThroughParams("import"))));

        // With no option changed both tabs are enabled, video first, then image.
        assertEquals(2, state.tabs.size());
        assertEquals(state.pickOption.getVideoTabOption().getTitle(), state.tabs.get(0).getTitle());
        assertEquals(state.pickOption.getImageTabOption().getTitle(), state.tabs.get(1).getTitle());
        assertTrue(state.pickOption.getVideoTabOption().isSingleSelect());
        assertTrue(state.pickOption.getImageTabOption().isShowBadge());
    }

    /**
     * Writes the params into a bundle, marshals it into a parcel, and reads a new bundle back, so
     * the state sees only what survived parcelling.
     */
    private static Bundle throughParcel(TalroLiaIntentParams params) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_intent_params", params);
        Parcel parcel = Parcel.obtain();
        try {
            bundle.writeToParcel(parcel, 0);
            // Rewinds to the start so the bundle is read back from what was just written.
            parcel.setDataPosition(0);
            Bundle read = parcel.readBundle(TalroLiaStateTest.class.getClassLoader());
            // The test class loader lets the params' parcelable classes be found when the bundle's
            // contents are unparcelled on first access.
            read.setClassLoader(TalroLiaStateTest.class.getClassLoader());
            return read;
        } finally {
            // Returns the parcel to the pool even if reading throws.
            parcel.recycle();
        }
    }
}
