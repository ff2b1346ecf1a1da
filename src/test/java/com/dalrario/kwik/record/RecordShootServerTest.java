package com.dalrario.kwik.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dalrario.kwik.edit.video.VideoEditActivity;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.model.ElreRix;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.AppDirs;
import app.core.RecordPreferenceHelper;
import app.elrerix.ElreRixFilesKt;
import app.elrerix.horizontal.adapter.ElreRixHorizontalAdapter;
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem;
import app.design.bottomdialog.ThemedDialogFragment;
import app.publish.PublishFragment;
import app.publish.PublishManager;
import com.dalrario.kwik.publish.PublishActivity;
import g.m.d.k0.edit.ClipEditFragment;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RecordShootServerTest {

    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    /** Runs the main looper for this long of its clock (the shoot button animates while it records, so it never rests). */
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(2);
        }
    }

    /** Holds the shoot button down for this long, then lets it go. */
    static void press(View shoot, long ms) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        float x = shoot.getWidth() / 2f;
        float y = shoot.getHeight() / 2f;
        shoot.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        run(ms);
        shoot.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        run(1000);
    }

    /** Ann, signed in, opens the camera with the home's record button. */
    static RecordActivity openRecordPage() throws InterruptedException {
        return recordPage().get();
    }

    /** The camera opened as {@link #openRecordPage()} does, with the host's hold on its life. */
    static ActivityController<RecordActivity> recordPage() throws InterruptedException {
        return recordPage(true);
    }

    /** The camera, its window in touch mode or out of it (as the host's own input leaves it). */
    static ActivityController<RecordActivity> recordPage(boolean touchMode) throws InterruptedException {
        Pages.setUp();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(touchMode);
        Application app = RuntimeEnvironment.getApplication();
        // the user's yes to the camera, microphone and storage
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Ann is signed in; resumed, a page is closed by the official-build check, so pages are
        // driven up to shown
        Pages.signIn("ann@example.com", "ann-secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().postCreate(null).visible().get();
        home.findViewById(com.dalrario.kwik.R.id.record_layout).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<RecordActivity> page = Robolectric.buildActivity(RecordActivity.class, open).create().start().postCreate(null).visible();
        run(2000);
        return page;
    }

    /** A finger's tap at the centre of the view's part on the screen, sent to its window. */
    public static void tap(View view) throws InterruptedException {
        Rect seen = new Rect();
        assertTrue(view + " has no part on the screen", view.getGlobalVisibleRect(seen));
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    seen.exactCenterX(), seen.exactCenterY(), 0));
        }
        run(300);
    }

    /** The shown text view with this text, at or below the view. */
    static TextView shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A finger's tap on the camera's Music opens the music library, through the menu's Change when
     * a music is on the camera already.
     */
    static void openLibrary(RecordActivity page) throws InterruptedException {
        View root = page.getWindow().getDecorView();
        tap(page.findViewById(R.id.switch_music_view));
        Pages.waitFor(() -> shown(root, "Change") != null || root.findViewById(com.dalrario.kwik.music.R.id.search_text_view) != null);
        if (shown(root, "Change") != null) {
            tap(shown(root, "Change"));
        }
        Pages.waitFor(() -> root.findViewById(com.dalrario.kwik.music.R.id.search_text_view) != null);
    }

    /** A finger's tap on the row of this music at or below the view, then on its Use. */
    static void use(View list, String name) throws InterruptedException {
        Pages.waitFor(() -> shown(list, name) != null);
        View row = shown(list, name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);
        TextView use = row.findViewById(com.dalrario.kwik.music.R.id.music_use_view);
        Pages.waitFor(use::isShown);
        assertEquals("Use", use.getText().toString());
        tap(use);
    }

    /**
     * The camera's Music opens the music library; a finger's tap on a row plays it and shows its
     * Use, and a tap on Use puts that music on the camera's Music button, which takes a finger
     * again once the library closed.
     */
    @Test
    public void aMusicTappedInTheLibraryComesToTheRecordPage() throws Exception {
        RecordActivity page = openRecordPage();
        TextView music = page.findViewById(R.id.switch_music_view);
        openLibrary(page);
        use(page.getWindow().getDecorView(), "Rivertide");
        Pages.waitFor(() -> "Rivertide".contentEquals(music.getText()));
        assertEquals("Rivertide", music.getText().toString());

        // the library closed, a finger's tap on Music reaches the page: its menu shows
        run(500);
        tap(music);
        Pages.waitFor(() -> shown(page.getWindow().getDecorView(), "Change") != null);
        assertNotNull(shown(page.getWindow().getDecorView(), "Change"));
    }

    /** Beauty is on after install: a finger on it turns it off, on the icon and in what is kept. */
    @Test
    public void aFingerOnBeautySwitchesIt() throws Exception {
        RecordActivity page = openRecordPage();
        View icon = page.findViewById(R.id.beauty_view);
        assertTrue(icon.isSelected());
        tap(page.findViewById(R.id.beauty_layout));
        assertFalse(icon.isSelected());
        assertFalse(RecordPreferenceHelper.isBeautyOpen());
    }

    /** The camera's close ends the page, which its host then destroys, with the draft's Normal filter. */
    @Test
    public void aClosedRecordPageIsDestroyed() throws Exception {
        ActivityController<RecordActivity> page = recordPage();
        tap(page.get().findViewById(R.id.close_view));
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    /** After a recorded segment the camera's close asks whether to discard it; Exit closes the page. */
    @Test
    public void aPageWithARecordingClosesAfterItsPrompt() throws Exception {
        ActivityController<RecordActivity> host = recordPage();
        RecordActivity page = host.get();
        press(page.findViewById(R.id.shoot_view), 1500);
        tap(page.findViewById(R.id.close_view));
        assertFalse(page.isFinishing());
        ThemedDialogFragment prompt = (ThemedDialogFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(ThemedDialogFragment.class::isInstance).findFirst().get();
        assertEquals("Discard what you shot?", prompt.titleView.getText().toString());
        tap(prompt.negativeButton);
        assertTrue(page.isFinishing());
        // a recording page left alive would hand its segments to the next test's page
        host.pause().stop().destroy();
    }

    /**
     * The home's record button opens the camera; a press records a segment, delete removes it, and
     * after a second recording Next opens the editor on that segment, of the length recorded;
     * posted from there, the server keeps its length and size.
     */
    @Test
    public void aRecordedSegmentIsDeletedAndASecondOneIsPosted() throws Exception {
        ActivityController<RecordActivity> host = recordPage();
        RecordActivity page = host.get();
        View shoot = page.findViewById(R.id.shoot_view);
        View delete = page.findViewById(R.id.delete_segment_view);
        press(shoot, 1500);
        File[] first = AppDirs.getRecordDir().listFiles((dir, name) -> name.startsWith("segment_"));
        assertEquals(1, first.length);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        run(300);
        for (Fragment dialog : page.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof ThemedDialogFragment) {
                dialog.getView().findViewById(com.dalrario.kwik.R.id.positive_btn).performClick();
            }
        }
        run(500);
        assertFalse(first[0].exists());
        assertEquals(View.INVISIBLE, delete.getVisibility());

        press(shoot, 3500);
        page.findViewById(R.id.next_image_view).performClick();
        run(500);
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
        VideoEditIntentParams params = edit.getParcelableExtra("edit_params");
        String[] segments = ((VideoParams) params.mediaParams).videoPaths;
        assertEquals(1, segments.length);
        EditorSdk2.VideoEditorProject recording = EditorSdk2Utils.createProjectWithFileArray(segments);
        double seconds = EditorSdk2Utils.getComputedDuration(recording);
        // a press records once it is held 300 ms: 3.2 s of the 3.5 s
        assertTrue("recorded " + seconds + " s", seconds >= 3.1 && seconds <= 3.3);

        // the editor's Next opens the publish page on the recording, with its cover; Post uploads it,
        // and the server keeps the recording's length and the preview's size
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, edit).create().start().postCreate(null).visible().get();
        Pages.waitFor(() -> ((ClipEditFragment) editor.currentFragment).editorProject != null);
        editor.findViewById(com.dalrario.kwik.edit.R.id.next_view).performClick();
        Pages.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(editor).getNextStartedActivity())
                .create().start().postCreate(null).visible().get();
        Pages.waitFor(() -> ((PublishFragment) publish.currentFragment).publishView.isModelBound());
        assertFalse(publish.isFinishing());
        int before = server.store.posts.size();
        publish.findViewById(com.dalrario.kwik.publish.R.id.post_layout).performClick();
        Pages.waitFor(() -> server.store.posts.size() == before + 1 && !PublishManager.getInstance().hasTasks());
        Store.Post post = server.store.posts.get(before);
        assertEquals(Math.round(seconds * 1000), post.duration);
        assertEquals(EditorSdk2Utils.getComputedWidth(recording), post.width);
        assertEquals(EditorSdk2Utils.getComputedHeight(recording), post.height);
        host.pause().stop().destroy();
    }

    /**
     * A finger on the face magic strip's "glasses" (downloaded, then picked) and a recording with it:
     * Next opens the editor (the face magic's numeric id goes into the recording's meta), and the
     * post made from there keeps the face magic, under the id the strip gave it.
     */
    @Test
    public void aRecordingWithAFaceMagicIsPostedWithIt() throws Exception {
        ActivityController<RecordActivity> host = recordPage();
        RecordActivity page = host.get();
        RecyclerView strip = page.findViewById(R.id.shoot_recycler_view);
        Pages.waitFor(() -> strip.getAdapter().getItemCount() == 3);
        ElreRix glasses = ((ElreRixHorizontalItem.ElreRixMainItem) ((ElreRixHorizontalAdapter) strip.getAdapter()).getItems2().get(2)).getElreRix();
        assertEquals("glasses", glasses.getName());
        run(1000);
        tap(strip.getLayoutManager().findViewByPosition(2));
        Pages.waitFor(() -> ElreRixFilesKt.isElreRixReady(glasses));
        run(3000);
        tap(strip.getLayoutManager().findViewByPosition(2));
        run(2000);
        press(page.findViewById(R.id.shoot_view), 3500);
        page.findViewById(R.id.next_image_view).performClick();
        run(500);
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());

        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, edit).create().start().postCreate(null).visible().get();
        Pages.waitFor(() -> ((ClipEditFragment) editor.currentFragment).editorProject != null);
        editor.findViewById(com.dalrario.kwik.edit.R.id.next_view).performClick();
        Pages.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(editor).getNextStartedActivity())
                .create().start().postCreate(null).visible().get();
        Pages.waitFor(() -> ((PublishFragment) publish.currentFragment).publishView.isModelBound());
        int before = server.store.posts.size();
        publish.findViewById(com.dalrario.kwik.publish.R.id.post_layout).performClick();
        Pages.waitFor(() -> server.store.posts.size() == before + 1 && !PublishManager.getInstance().hasTasks());
        assertEquals("fun_glasses", server.store.posts.get(before).magic);
        assertEquals(glasses.getId(), server.store.tagIds.get("magic:fun_glasses"));
        host.pause().stop().destroy();
    }

    /**
     * The face magic panel (the strip's More): a finger on "glasses" while the server doesn't have
     * its file; the item stops showing progress and shows its not-downloaded flag, and once the
     * server has the file a later finger downloads it and picks it.
     */
    @Test
    public void aFaceMagicWhoseFileFailedIsTriedAgain() throws Exception {
        String zip = server.store.assets.get("magicface_fun_glasses.zip");
        Store.FileEntry file = server.store.files.remove(zip);
        ActivityController<RecordActivity> host = recordPage();
        RecordActivity page = host.get();
        RecyclerView strip = page.findViewById(R.id.shoot_recycler_view);
        Pages.waitFor(() -> strip.getAdapter().getItemCount() == 3);
        ElreRix glasses = ((ElreRixHorizontalItem.ElreRixMainItem) ((ElreRixHorizontalAdapter) strip.getAdapter()).getItems2().get(2)).getElreRix();
        run(1000);
        RecyclerView panel = page.findViewById(R.id.face_magic_fragment_container).findViewById(R.id.recycler_view);
        for (int i = 0; i < 3 && (panel == null || panel.getChildCount() < 2); i++) {
            tap(strip.getLayoutManager().findViewByPosition(0));
            run(1500);
            panel = page.findViewById(R.id.face_magic_fragment_container).findViewById(R.id.recycler_view);
        }
        View item = panel.getChildAt(0);
        tap(item);
        run(3000);
        // until the refused try has ended (its download and unzip run on their own threads)
        Pages.waitFor(() -> item.findViewById(R.id.download_progress).getVisibility() == View.GONE);
        assertEquals(View.GONE, item.findViewById(R.id.download_progress).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.undownload_flag_view).getVisibility());

        server.store.files.put(zip, file);
        tap(item);
        // as long as the download and its unzip take
        Pages.waitFor(() -> ElreRixFilesKt.isElreRixReady(glasses)
                && item.findViewById(R.id.selected_view).getVisibility() == View.VISIBLE);
        assertTrue(ElreRixFilesKt.isElreRixReady(glasses));
        assertEquals(View.VISIBLE, item.findViewById(R.id.selected_view).getVisibility());
        host.pause().stop().destroy();
    }
}
