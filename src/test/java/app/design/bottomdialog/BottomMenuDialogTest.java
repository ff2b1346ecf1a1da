/*
 * Drives the bottom menu dialog inside a started activity. The dialog is built from items with
 * ids, shown through DialogUtils, and then either has a row tapped or gets a back press. After
 * each step the main looper is idled, so fragment transactions and clicks run before the
 * assertions. ThemeAccessor is set to return the activity before any dialog is built.
 */
package app.design.bottomdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.theme.ThemeAccessor;
import app.theme.ThemeConfig;
import app.util2.DialogUtils;

@RunWith(RobolectricTestRunner.class)
public class BottomMenuDialogTest {

    @Test
    public void tappingARowHandsItsIdToTheListenerAndClosesTheMenu() {
        // resumed, an activity is closed by the official-build check that the app start runs
        // (KwaiOfficialCheckInitModule; this build is not the official one), so it is driven up to start
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().start().get();
        ThemeAccessor.setConfig(new ThemeConfig(() -> activity));
        List<Integer> picked = new ArrayList<>();
        BottomMenuDialog dialog = new BottomMenuDialog.Builder()
                .addItem(new BottomMenuDialog.MenuItem(1, "Profile"))
                .addItem(new BottomMenuDialog.MenuItem(2, "Delete"))
                .setItemClickListener(picked::add)
                .build();

        DialogUtils.showDialog(activity, dialog);
        // Runs the pending show transaction, so the dialog and its recyclerView exist.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.recyclerView;
        // The list is measured by hand at 480 wide and at most 800 high, then laid out. This makes
        // it bind its rows, so that child 1 exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // Child 1 is the second row, Delete, so the listener must receive id 2.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(2), picked);
        // The click must also dismiss the dialog, which leaves the fragment no longer added.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aMenuBuiltNotCancelableStaysOnBackPress() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().start().get();
        ThemeAccessor.setConfig(new ThemeConfig(() -> activity));
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder()
                .addItem(new BottomMenuDialog.MenuItem(1, "Profile"));
        // cancelable is set on the builder's field directly, before build.
        builder.cancelable = false;
        BottomMenuDialog dialog = builder.build();

        DialogUtils.showDialog(activity, dialog);
        shadowOf(Looper.getMainLooper()).idle();
        // With cancelable false, this back press must leave the dialog fragment added.
        dialog.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isAdded());
    }
}
