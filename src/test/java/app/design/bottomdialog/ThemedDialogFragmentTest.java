/*
 * Checks that a ThemedDialogFragment shown under a tag is recreated by the fragment manager when a
 * new activity is created from the first activity's saved state.
 */
package app.design.bottomdialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.theme.ThemeAccessor;
import app.theme.ThemeConfig;

@RunWith(RobolectricTestRunner.class)
public class ThemedDialogFragmentTest {

    @Test
    public void aShownDialogComesBackWhenTheActivityIsRestored() {
        // driven up to start, as in BottomMenuDialogTest
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create().start();
        ThemeAccessor.setConfig(new ThemeConfig(controller::get));
        new ThemedDialogFragment.DialogBuilder().setMessage("Delete this draft?").create()
                .show(controller.get().getSupportFragmentManager(), "ask");
        // Commits the show transaction, so the dialog is in the fragment manager before its state
        // is saved.
        shadowOf(Looper.getMainLooper()).idle();

        Bundle saved = new Bundle();
        // The saved bundle holds the fragment manager's state. The new activity is created from it
        // and must find a ThemedDialogFragment under the tag ask again.
        controller.saveInstanceState(saved);
        AppCompatActivity restored = Robolectric.buildActivity(AppCompatActivity.class).create(saved).start().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(restored.getSupportFragmentManager().findFragmentByTag("ask") instanceof ThemedDialogFragment);
    }
}
