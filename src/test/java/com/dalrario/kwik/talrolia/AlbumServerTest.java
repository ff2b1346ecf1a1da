/*
 * Runs whole album-to-post journeys against an in-process test server started once for the class.
 * The device is faked: devicePictures writes solid-colour PNGs into a camera folder and registers
 * MediaStoreOfTheDevice under the media store authority to list them. It also grants the storage
 * permissions. Each step pops the intent the current page started and builds the next activity
 * from it through shown, which records the controller so closePages can stop and destroy every
 * page after the test. waitFor advances the main looper with real sleeps in between, so work
 * posted from other threads completes. The static pictures and videos lists are state shared
 * between the tests and the provider.
 */
package com.dalrario.kwik.talrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.edit.video.VideoEditActivity;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaOption;
import com.dalrario.kwik.picedit.MultiPicEditActivity;
import com.dalrario.kwik.publish.PublishActivity;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.xyz.library.inject.module.ModuleManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.design.bottomdialog.ThemedDialogFragment;
import app.publish.PublishFragment;
import app.publish.PublishManager;
import g.m.d.f1.i.login.EmailLoginRequest;
import g.m.d.k0.edit.ClipEditFragment;
import media.model.MediaCropModule;
import server.Server;
import server.Store;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AlbumServerTest {
    /**
     * One server for every test in the class; the tests compare post counts before and after
     * posting instead of assuming an empty store.
     */
    private static Server server;
    /**
     * Static because Robolectric builds the provider instance itself from its class;
     * devicePictures clears and refills this list, and the provider reads it on every query.
     */
    private static final List<File> pictures = new ArrayList<>();
    private static final List<File> videos = new ArrayList<>();
    /**
     * 7500 ms is both the DURATION column value and the duration written into the MP4 header, so
     * the editor's computed 7.5 s and the server's stored duration must both match it.
     */
    private static final long VIDEO_MS = 7500;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    /** The device's media store: it lists the pictures of its camera folder. */
    public static class MediaStoreOfTheDevice extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor has exactly the columns the caller asked for, in the caller's order.
            MatrixCursor cursor = new MatrixCursor(columns);
            // Images URI lists the pictures, the video URI lists the videos, and any other URI
            // gets an empty cursor.
            List<File> listed = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? pictures
                    : uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : List.of();
            for (int i = 0; i < listed.size(); i++) {
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    // _ID is the 1-based row index (the second picture gets 2), DATA is the file
                    // path, and DURATION is VIDEO_MS on every row, pictures included; any other
                    // column is null.
                    row[c] = MediaStore.MediaColumns._ID.equals(columns[c]) ? (Object) (long) (i + 1)
                            : MediaStore.MediaColumns.DATA.equals(columns[c]) ? listed.get(i).getPath()
                            : MediaStore.MediaColumns.DURATION.equals(columns[c]) ? (Object) VIDEO_MS : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert gives null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Controllers in the order the pages were opened, filled by shown and emptied of pages by
     * closePages.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** The album that opened the picture editor. */
    private TalroLiaActivity album;

    /** Shows a page up to where the official-build check acts (resumed, the check closes it). */
    private <T extends Activity> T shown(ActivityController<T> page) {
        opened.add(page);
        // Drives the page through create, start, postCreate and making its window visible, but not
        // resume; views can then be found and clicked.
        return page.create().start().postCreate(null).visible().get();
    }

    /** Each page is closed after the test, as the user leaves it. */
    @After
    public void closePages() {
        // Reverse order closes the most recently opened page first, as a back stack unwinds.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).stop().destroy();
        }
    }

    /** Runs the main looper, its clock going on, until the condition holds (20 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, so the 20 s bound holds however far the looper's clock
        // is advanced.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // idleFor moves the looper's clock on by 20 ms and runs what falls due; the 10 ms
            // sleep gives work on other threads real time to post its results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Checked once more so a timeout fails here rather than at a later, less clear assertion.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The device: pictures of these colours in its camera folder, listed by its media store, and
     * the user's yes to storage.
     */
    public static List<File> devicePictures(int... colors) throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        // Both lists are cleared so files from an earlier test are not listed again; callers add
        // any videos after this call.
        pictures.clear();
        videos.clear();
        for (int color : colors) {
            // Names follow the list's size, so colours (a, b) give IMG_0.png and IMG_1.png.
            File picture = new File(camera, "IMG_" + pictures.size() + ".png");
            // A 60x80 bitmap filled with the single given ARGB colour, written as a lossless PNG.
            Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures.add(picture);
        }
        // Queries through the content resolver for media store URIs now reach
        // MediaStoreOfTheDevice instead of an empty default.
        Robolectric.setupContentProvider(MediaStoreOfTheDevice.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returns the shared static list itself, which the provider also reads.
        return pictures;
    }

    /** The album's picture cells, once it lists as many as asked for. */
    public static List<View> cells(Activity album, int count) throws InterruptedException {
        List<View> cells = new ArrayList<>();
        // The list is rebuilt on every poll and must match the count exactly, so a partly filled
        // grid or extra cells keep the wait going.
        waitFor(() -> {
            cells.clear();
            collect(album.getWindow().getDecorView(), R.id.cover, cells);
            return cells.size() == count;
        });
        return cells;
    }

    private static void collect(View view, int id, List<View> out) {
        // isShown leaves out covers that are in the tree but hidden, or that sit under a hidden
        // parent.
        if (view.getId() == id && view.isShown()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** Two pictures picked in the album open the picture editor, whose Next leads to Post: the server makes a post of both. */
    @Test
    public void twoPicturesPickedInTheAlbumArePostedFromThePictureEditor() throws Exception {
        // Success and error both land in the reference, so the wait ends either way; the user id
        // assertion then tells them apart.
        AtomicReference<Object> signIn = new AtomicReference<>();
        EmailLoginRequest.emailLogin("ann@example.com", "ann-secret").subscribe(signIn::set, signIn::set);
        waitFor(() -> signIn.get() != null);
        // The test server signs this account in as user "1", which the post's userId is later
        // checked against.
        assertEquals("1", Me.getInstance().getUserId());

        MultiPicEditActivity editor = pictureEditor();
        editor.findViewById(R.id.next_view).performClick();
        // peek leaves the intent queued; getNextStartedActivity then takes it off for building the
        // publish page.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent publish = shadowOf(editor).getNextStartedActivity();
        PublishActivity page = shown(Robolectric.buildActivity(PublishActivity.class, publish));
        // Text typed before the publish view is bound to its model could be lost, so the test
        // waits for the binding first.
        waitFor(() -> ((PublishFragment) page.currentFragment).publishView.isModelBound());

        ((android.widget.TextView) page.findViewById(R.id.content_view)).append("Two colours");
        // Taken just before posting so the check afterwards expects exactly one more post.
        int before = server.store.posts.size();
        page.findViewById(R.id.post_layout).performClick();
        waitFor(page::isFinishing);
        waitFor(() -> server.store.posts.size() == before + 1);
        // the app hears that the post is made, and its task leaves the publish queue
        waitFor(() -> !PublishManager.getInstance().hasTasks());
        // The newest post is last in the store's list.
        Store.Post post = server.store.posts.get(server.store.posts.size() - 1);
        assertEquals("1", post.userId);
        assertEquals("Two colours", post.caption);
        assertEquals(Store.Post.PICTURES, post.type);
        assertEquals(2, post.pictures.size());

        // the publish page's post result, handed back as Android does, closes the editor, and
        // the editor's the album, as after a video post
        shadowOf(editor).receiveResult(publish, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(editor.isFinishing());
        // The editor's result, passed to the album in turn, closes the album too.
        shadowOf(album).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(album.isFinishing());
    }

    /** The back key on the picture editor asks before leaving, as its back view does; Exit closes it. */
    @Test
    public void theBackKeyOnThePictureEditorAsksBeforeItCloses() throws Exception {
        MultiPicEditActivity editor = pictureEditor();
        View root = editor.getWindow().getDecorView();
        // A down and an up event make one full back key press.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The exit prompt is a dialog fragment added after the key event is handled, so the test
        // waits for it to appear among the editor's fragments.
        waitFor(() -> editor.getSupportFragmentManager().getFragments().stream().anyMatch(ThemedDialogFragment.class::isInstance));
        assertFalse(editor.isFinishing());
        ThemedDialogFragment prompt = (ThemedDialogFragment) editor.getSupportFragmentManager().getFragments().stream()
                .filter(ThemedDialogFragment.class::isInstance).findFirst().get();
        assertEquals(editor.getString(R.string.edit_exit_prompt), prompt.messageView.getText().toString());
        // The positive button is the one that leaves the editor; the editor closes after that.
        prompt.positiveButton.performClick();
        waitFor(editor::isFinishing);
    }

    /** Two of the device's pictures picked in the album, as the record page opens it on its photo tab, open the picture editor. */
    private MultiPicEditActivity pictureEditor() throws Exception {
        // Two opaque colours, so the album lists exactly two picture cells.
        devicePictures(0xff336699, 0xff993366);

        // the album as the record page opens it on its photo tab
        TalroLiaIntentParams params = new TalroLiaIntentParams(new PassThroughParams("home"));
        params.pickOption = new TalroLiaOption();
        // Selecting the image tab opens the album on pictures, as the record page's photo tab
        // does.
        params.pickOption.imageTabOption.setSelected(true);
        Intent intent = ModuleManager.getModule(MediaCropModule.class).createTalroLiaIntent(params);
        album = shown(Robolectric.buildActivity(TalroLiaActivity.class, intent));
        // Blocks until exactly two cover views are shown; the clicks below go to each cover's
        // parent view.
        List<View> cells = cells(album, 2);
        ((View) cells.get(0).getParent()).performClick();
        ((View) cells.get(1).getParent()).performClick();
        // Next hands both picked pictures to the picture editor, which the album then starts.
        album.findViewById(R.id.next_click_area).performClick();
        waitFor(() -> shadowOf(album).peekNextStartedActivity() != null);
        Intent edit = shadowOf(album).getNextStartedActivity();
        assertEquals(MultiPicEditActivity.class.getName(), edit.getComponent().getClassName());

        MultiPicEditActivity editor = shown(Robolectric.buildActivity(MultiPicEditActivity.class, edit));
        // The "1/2" counter shows that the editor holds both pictures and is on the first.
        waitFor(() -> "1/2".equals(((android.widget.TextView) editor.findViewById(R.id.tv_multi_edit_pic_num)).getText().toString()));
        return editor;
    }

    /**
     * A video picked in the album opens the video editor with its own length and size; its Next
     * leads to Post, with the video's cover shown, and the server keeps that length and size.
     */
    @Test
    public void aVideoPickedInTheAlbumIsPostedWithItsLengthAndSize() throws Exception {
        // Results are dropped here; waiting on isLoggedIn is enough to know the sign-in finished.
        EmailLoginRequest.emailLogin("ann@example.com", "ann-secret").subscribe(x -> { }, x -> { });
        waitFor(() -> Me.getInstance().isLoggedIn());
        // Called with no colours: the lists are cleared, the provider is registered and
        // permissions are granted, but no pictures are written; the video is added next.
        devicePictures();
        // the device's video, an MP4 file whose headers give its length and picture size
        videos.add(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/VID_0.mp4"));
        // Box sizes add up: moov is 216 bytes from offset 0; its first child mvhd is 108 bytes
        // from offset 8 and holds version and flags 0, creation and modification times 0,
        // timescale 1000 and duration 7500, which gives 7.5 s.
        ByteBuffer mp4 = ByteBuffer.allocate(216).putInt(216).put("moov".getBytes()).putInt(108).put("mvhd".getBytes());
        // The trak box starts at offset 116, where mvhd ends (8 + 108), and runs 100 bytes to the
        // end of the 216-byte buffer.
        mp4.putInt(0).putLong(0).putInt(1000).putInt((int) VIDEO_MS).position(116).putInt(100).put("trak".getBytes());
        // tkhd is 92 bytes from offset 124; its last 8 bytes, at 208, are width 640 and height 360
        // in 16.16 fixed point, hence the shifts by 16.
        mp4.putInt(92).put("tkhd".getBytes()).position(208).putInt(640 << 16).putInt(360 << 16);
        Files.write(videos.get(0).toPath(), mp4.array());

        TalroLiaIntentParams params = new TalroLiaIntentParams(new PassThroughParams("home"));
        params.pickOption = new TalroLiaOption();
        params.pickOption.videoTabOption.setSelected(true);
        Intent intent = ModuleManager.getModule(MediaCropModule.class).createTalroLiaIntent(params);
        TalroLiaActivity album = shown(Robolectric.buildActivity(TalroLiaActivity.class, intent));
        ((View) cells(album, 1).get(0).getParent()).performClick();
        waitFor(() -> shadowOf(album).peekNextStartedActivity() != null);
        VideoEditActivity editor = shown(Robolectric.buildActivity(VideoEditActivity.class, shadowOf(album).getNextStartedActivity()));
        // The editor project is built after the page opens, so the test waits for it before
        // reading its duration and width.
        waitFor(() -> ((ClipEditFragment) editor.currentFragment).editorProject != null);
        EditorSdk2.VideoEditorProject project = ((ClipEditFragment) editor.currentFragment).editorProject.editorSdkProject;
        // 7500 / 1000 = 7.5 s, taken from the mvhd duration and timescale.
        assertEquals(7.5, EditorSdk2Utils.getComputedDuration(project), 0.001);
        assertEquals(640, EditorSdk2Utils.getComputedWidth(project));

        editor.findViewById(com.dalrario.kwik.edit.R.id.next_view).performClick();
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        PublishActivity page = shown(Robolectric.buildActivity(PublishActivity.class, shadowOf(editor).getNextStartedActivity()));
        KwaiImageView cover = page.findViewById(R.id.cover_view);
        // The cover only has a placeholder once the publish page has loaded the video's cover,
        // which is awaited before posting.
        waitFor(() -> cover.getHierarchy().hasPlaceholderImage());
        int before = server.store.posts.size();
        page.findViewById(R.id.post_layout).performClick();
        waitFor(() -> server.store.posts.size() == before + 1 && !PublishManager.getInstance().hasTasks());
        // Index before is the first post added after the count was taken.
        Store.Post post = server.store.posts.get(before);
        assertEquals(VIDEO_MS, post.duration);
        // Height 360 comes from the tkhd height field written at offset 212.
        assertEquals(360, post.height);
    }
}
