/*
 * Tests the multi-picture editor's next step for a comment draft. Two small PNGs written to the
 * page's cache dir become the draft's pictures. A presenter tree joins the next button and the
 * export step on an inflated screen. A click on next must finish the page with RESULT_OK and a
 * list of two picked media whose files decode to the 8×6 size of their sources. The state must
 * also hold one pic item per picture, in draft order.
 */
package com.dalrario.kwik.picedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.xyz.library.mvps.Presenter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.draft.model.DraftProject;
import app.picedit.presenter.MultiPicExportPresenter;
import app.picedit.presenter.NextPresenter;
import app.picedit.state.PicEditState;

@RunWith(RobolectricTestRunner.class)
public class MultiPicEditActivityTest {

    /**
     * Writes an 8×6 bitmap filled with one colour as a lossless PNG under the given name and
     * returns its absolute path; the two calls use different colours, so the pictures differ.
     */
    private static String picture(File dir, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void nextFromACommentsPictureEditorReturnsEveryDrawnPicture() throws Exception {
        // resumed, a page is closed by the official-build check of the app start
        MultiPicEditActivity page = Robolectric.buildActivity(MultiPicEditActivity.class).create().start().get();
        File dir = page.getCacheDir();
        DraftProject project = new DraftProject();
        project.imagePaths = new String[] {picture(dir, "a.png", 0xff336699), picture(dir, "b.png", 0xff993366)};
        project.passThroughParams = new PassThroughParams("comment");

        // the screen's next button and export step, as MultiPicEditPresenterGroup joins them
        View screen = LayoutInflater.from(page).inflate(R.layout.multi_pic_edit_fragment, null);
        Presenter<DraftProject, PicEditState> binder = new Presenter<>();
        binder.addChild(R.id.next_view, new NextPresenter());
        binder.addChild(0, new MultiPicExportPresenter());
        // Views are bound before the model, so each child has its view when the draft and state
        // arrive.
        binder.bindView(screen);
        PicEditState state = new PicEditState();
        // The state carries the page, which the presenters finish and set the result on, and an
        // event bus for them.
        state.setActivity(page);
        state.setPresenters(new app.core.presenter.event.EventBus<>());
        binder.bindModel(project, state);

        screen.findViewById(R.id.next_view).performClick();
        ShadowActivity shadow = shadowOf(page);
        // Export completes after the click, not within it, so the loop sleeps 50 ms and idles the
        // main looper up to 100 times (about 5 s), and stops as soon as the page is finishing.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The returned media are read from the result intent under Intent.EXTRA_RETURN_RESULT.
        ArrayList<PickedMedia> medias = shadow.getResultIntent().getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
        assertEquals(2, medias.size());
        for (int i = 0; i < 2; i++) {
            // Each returned file is decoded to check it keeps the 8×6 size of its source.
            Bitmap drawn = BitmapFactory.decodeFile(medias.get(i).path);
            assertEquals(8, drawn.getWidth());
            assertEquals(6, drawn.getHeight());
        }
        assertEquals(2, state.getPicItems().size());
        // Items keep draft order: the second item's origin path is b.png.
        assertEquals(project.imagePaths[1], state.getPicItems().get(1).originPath);
        // Releases the presenters bound above.
        binder.destroy();
    }
}
