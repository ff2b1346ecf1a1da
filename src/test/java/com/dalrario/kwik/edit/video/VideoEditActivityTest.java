/*
 * Robolectric tests of the video editor reopened on a saved draft. Each test first saves a draft
 * with draft(), which writes a small video file through video() and stores the project under an
 * id. It then calls openDraft() with that same id, which opens the editor and runs the main looper
 * until the project has loaded. The test drives the editor's buttons and checks its project or
 * sticker layer, and tearDown() closes the page kept in opened.
 */
package com.dalrario.kwik.edit.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.sticker.model.Text;
import com.dalrario.kwik.sticker.text.TextEditActivity;
import com.dalrario.kwik.sticker.widget.StickerLayout;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.edit.draft.ProjectIoUtils;
import app.edit.intent.VideoIntentFactory;
import app.edit.presenter.param.EditProject;
import app.editor.preview.EditorProjectHelper;
import app.music.volume.VideoEditMusicFragment;
import g.m.d.k0.edit.ClipEditFragment;
import sticker.model.Sticker;
import sticker.model.StringValue;

@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    private static String video(String name) throws Exception {
        // The file is written in the app's cache dir under the given name, so drafts with
        // different ids never share a video.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // Metadata is keyed by this path's data source, so the editor must open exactly this path
        // string to read the values below.
        DataSource source = DataSource.toDataSource(video.getPath());
        // 8000 ms, or 8 s. The text test expects a new text sticker to end at this value.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        return video.getPath();
    }

    /** The editor, closed after each test as the app closes it (it holds the export queue while open). */
    private ActivityController<VideoEditActivity> opened;

    @After
    public void tearDown() {
        // Null when the test failed before openDraft() assigned it. Stop then destroy follows the
        // order of a page being left.
        if (opened != null) {
            opened.stop().destroy();
        }
    }

    /** Opens the editor as the publish page's back step does, on a saved draft, and waits for it to load. */
    private ClipEditFragment openDraft(String draftId) throws Exception {
        // The draft is opened by its id alone, so it must have been saved with draft() under the
        // same id beforehand.
        VideoEditIntentParams params = new VideoEditIntentParams(draftId, new PassThroughParams("import"));
        opened = Robolectric.buildActivity(VideoEditActivity.class,
                ModuleManager.getModule(VideoIntentFactory.class).createEditIntent(params));
        // postCreate(null) runs the page through start only. It is never resumed or made visible.
        VideoEditActivity page = opened.create().start().postCreate(null).get();
        ClipEditFragment editor = (ClipEditFragment) page.currentFragment;
        long deadline = System.currentTimeMillis() + 10_000;
        // Loading posts its result back to the main looper, so the looper is idled 20 ms at a time
        // with a short real sleep between rounds. The loop stops once the project is set or the
        // page finishes, and gives up after 10 s.
        while (editor.editorProject == null && !page.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Fails when the page closed itself instead of loading the draft.
        assertFalse(page.isFinishing());
        return editor;
    }

    /** A draft of an 8 s video, saved as the editor saves it. */
    private static EditProject draft(String id, MusicInfo music, Sticker<?>... stickers) throws Exception {
        EditProject draft = new EditProject();
        // The video is named after the draft id, for example draft1.mp4.
        draft.videoPaths = new String[] {video(id + ".mp4")};
        // The editing project is built from the same paths the draft lists.
        draft.editorSdkProject = EditorProjectHelper.createProjectFromFiles(draft.videoPaths);
        draft.volumeInfo = new VolumeInfo(0.5f, 1f);
        draft.editMusicInfo = music;
        // Copied into an ArrayList so the sticker list can grow. With no stickers given, the list
        // is empty.
        draft.stickers = new ArrayList<>(Arrays.asList(stickers));
        ProjectIoUtils.saveProject(draft, id);
        return draft;
    }

    /** A draft saved with an emoji sticker reopens in the editor with its video, sticker and a plain filter. */
    @Test
    public void aDraftReopensWithItsStickers() throws Exception {
        Sticker<StringValue> sticker = new Sticker<>();
        sticker.setTag("emoji_x");
        sticker.setType(3);
        StringValue value = new StringValue();
        value.setString("x");
        sticker.setElement(value);
        // 8000 ms matches the video's length from video(), so the sticker lasts the whole video.
        sticker.setEndTime(8000L);
        draft("draft1", null, sticker);

        ClipEditFragment editor = openDraft("draft1");

        assertEquals("draft1", editor.editorProject.draftId);
        // The filter is set even though the draft saved none.
        assertNotNull(editor.editorProject.filter);
        StickerLayout stickers = editor.getView().findViewById(R.id.sticker_view);
        // Exactly the one saved sticker, read from the view layer rather than the project.
        assertEquals(1, stickers.getStickers().size());
        assertEquals("x", ((StringValue) stickers.getStickers().get(0).getElement()).getString());
    }

    /** The text button opens the text page; the text written there comes back as a sticker over the whole video. */
    @Test
    public void aWrittenTextBecomesAStickerOverTheVideo() throws Exception {
        draft("draft2", null);
        ClipEditFragment editor = openDraft("draft2");
        VideoEditActivity page = (VideoEditActivity) editor.getActivity();

        editor.getView().findViewById(R.id.text_sticker_view).performClick();
        // getNextStartedActivity() also takes the intent off the shadow's queue.
        Intent textPage = shadowOf(page).getNextStartedActivity();
        assertEquals(TextEditActivity.class.getName(), textPage.getComponent().getClassName());
        Text text = new Text();
        text.setString("hi");
        // The text page is never built. receiveResult hands the editor the reply that page would
        // give, with the Text under EXTRA_RETURN_RESULT.
        shadowOf(page).receiveResult(textPage, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, text));

        StickerLayout stickers = editor.getView().findViewById(R.id.sticker_view);
        assertEquals(1, stickers.getStickers().size());
        Sticker<?> sticker = stickers.getStickers().get(0);
        assertEquals("hi", ((Text) sticker.getElement()).getString());
        // 0 to 8000 ms spans the full 8 s video.
        assertEquals(0L, sticker.getStartTime());
        assertEquals(8000L, sticker.getEndTime());
    }

    /** A draft's music plays under its video; the music panel's None takes it off and mutes the music. */
    @Test
    public void noneInTheMusicPanelTakesTheDraftsMusicOff() throws Exception {
        MusicInfo music = new MusicInfo();
        // Made with video() so the music file is real and has shadow metadata like the video's.
        music.filePath = video("song.m4a");
        draft("draft3", music);
        ClipEditFragment editor = openDraft("draft3");
        VideoEditActivity page = (VideoEditActivity) editor.getActivity();
        // Before None, the draft's music is the project's only audio asset.
        assertEquals(1, editor.editorProject.editorSdkProject.audioAssets.length);
        assertEquals(music.filePath, editor.editorProject.editorSdkProject.audioAssets[0].assetPath);

        editor.getView().findViewById(R.id.music_layout).performClick();
        // Idling commits the panel's fragment transaction so the search below can find it.
        shadowOf(Looper.getMainLooper()).idle();
        VideoEditMusicFragment panel = null;
        // If several panels match, the last one listed is kept.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoEditMusicFragment) {
                panel = (VideoEditMusicFragment) fragment;
            }
        }
        assertNotNull(panel);
        panel.getView().findViewById(com.dalrario.kwik.musicvolume.R.id.none_icon_view).performClick();

        // None clears the music from three places: the draft's music info, the project's audio
        // assets and the music volume.
        assertNull(editor.editorProject.editMusicInfo);
        assertEquals(0, editor.editorProject.editorSdkProject.audioAssets.length);
        assertEquals(0f, editor.editorProject.volumeInfo.musicVolume, 0f);
    }
}
