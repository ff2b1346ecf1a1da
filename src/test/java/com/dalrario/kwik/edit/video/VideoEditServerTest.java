package com.dalrario.kwik.edit.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.publish.PublishActivity;
import com.dalrario.kwik.record.RecordShootServerTest;
import com.dalrario.kwik.sticker.icon.widget.VoteStickerView;
import com.dalrario.kwik.sticker.text.TextEditActivity;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.xyz.library.inject.module.ModuleManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import app.core.home.feed.HomeMainFragment;
import app.edit.intent.VideoIntentFactory;
import app.filter.FilterFragment;
import app.filter.FilterManager;
import app.home.hot.HotHomeFragment;
import app.publish.PublishFragment;
import app.publish.draft.DraftInfo;
import app.music.volume.VideoEditMusicFragment;
import app.publish.PublishManager;
import app.sticker.icon.IconStickerFragment;
import app.sticker.icon.list.StickerSearchFragment;
import app.util2.view.ViewClickHelper;
import emoji.list.EmojiListFragment;
import g.m.d.k0.edit.ClipEditFragment;
import music.discover.DiscoverFragment;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class VideoEditServerTest {

    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    /** The pages a test opened: while open, a publish page holds its post's task in the publish queue. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T shown(ActivityController<T> page) {
        opened.add(page);
        return page.create().start().postCreate(null).visible().get();
    }

    /** Each page is closed after the test, as the user leaves it. */
    @After
    public void closePages() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).stop().destroy();
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T extends Fragment> T panel(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? panel(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static View withText(View view, CharSequence text) {
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the editor as the record page opens it, on a 4 s video, and waits for its project. */
    private VideoEditActivity openEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a guest's editor: a signed-in user's publish page starts the post's encoding at once,
        // and one left unposted keeps the publish queue's worker waiting for its upload
        Me.getInstance().logout();
        // a 4 s video on the device
        File video = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");

        // the editor as the record page opens it (resumed, a page is closed by the official-build check)
        PassThroughParams pass = new PassThroughParams("home");
        pass.mediaType = "video";
        pass.subSource = "record";
        VideoParams media = new VideoParams(new String[] {video.getPath()}, true, null, null, null, null, true);
        Intent intent = ModuleManager.getModule(VideoIntentFactory.class).createEditIntent(new VideoEditIntentParams(media, pass));
        VideoEditActivity page = shown(Robolectric.buildActivity(VideoEditActivity.class, intent));
        waitFor(() -> ((ClipEditFragment) page.currentFragment).editorProject != null);
        return page;
    }

    /** A filter, a picture sticker and an emoji sticker chosen in the editor from the server's lists are in the publish page's draft. */
    @Test
    public void aFilterAndStickersChosenInTheEditorAreKeptInTheDraft() throws Exception {
        VideoEditActivity page = openEditor();
        ClipEditFragment editor = (ClipEditFragment) page.currentFragment;

        // the filter panel lists the server's filters: the plain look, then cool and warm
        page.findViewById(R.id.filter_container).performClick();
        waitFor(() -> panel(page.getSupportFragmentManager(), FilterFragment.class) != null);
        RecyclerView filters = panel(page.getSupportFragmentManager(), FilterFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> filters.getAdapter().getItemCount() == 3 && filters.getChildCount() == 3);
        filters.getChildAt(1).performClick();
        waitFor(() -> editor.editorProject.filter != null && "cool".equals(editor.editorProject.filter.name)
                && editor.editorProject.editorSdkProject.colorFilter != null
                && editor.editorProject.editorSdkProject.colorFilter.resourceFiles.length == 1);
        page.findViewById(R.id.dialog_container).performClick();
        waitFor(() -> panel(page.getSupportFragmentManager(), FilterFragment.class) == null);

        // the tool bar's buttons are as wide as 4.5 of them fill the bar; a finger on Stickers opens the sticker
        // panel, which lists the server's two picture stickers (then its vote sticker): a tap puts one on the video
        View stickerButton = page.findViewById(R.id.icon_sticker_view);
        assertEquals((int) (page.findViewById(R.id.scrollView).getWidth() / 4.5f), stickerButton.getWidth());
        RecordShootServerTest.tap(stickerButton);
        waitFor(() -> panel(page.getSupportFragmentManager(), StickerSearchFragment.class) != null);
        RecyclerView pictures = panel(page.getSupportFragmentManager(), StickerSearchFragment.class).getView().findViewById(R.id.recycler_view);
        // after the GIF search's entrance
        waitFor(() -> pictures.getChildCount() == 4);
        com.dalrario.kwik.sticker.widget.StickerLayout layer = page.findViewById(R.id.sticker_view);
        View cover = pictures.getChildAt(1).findViewById(R.id.sticker_cover);
        // its picture shown
        waitFor(() -> Boolean.TRUE.equals(cover.getTag(R.id.is_image_set_tag)));
        cover.performClick();
        waitFor(() -> layer.getStickers().size() == 1);
        waitFor(() -> panel(page.getSupportFragmentManager(), IconStickerFragment.class) == null);

        // the panel closed; opened again (a tap past the tool's double-tap window), its emoji tab lists the server's emoji
        Pages.run(ViewClickHelper.CLICK_WINDOW_MS);
        page.findViewById(R.id.icon_sticker_view).performClick();
        waitFor(() -> panel(page.getSupportFragmentManager(), IconStickerFragment.class) != null);
        IconStickerFragment stickers = panel(page.getSupportFragmentManager(), IconStickerFragment.class);
        waitFor(() -> withText(stickers.getView(), page.getString(R.string.emoji)) != null);
        withText(stickers.getView(), page.getString(R.string.emoji)).performClick();
        waitFor(() -> panel(stickers.getChildFragmentManager(), EmojiListFragment.class) != null
                && withText(panel(stickers.getChildFragmentManager(), EmojiListFragment.class).getView(), "\uD83D\uDE02") != null);
        ((View) withText(panel(stickers.getChildFragmentManager(), EmojiListFragment.class).getView(), "\uD83D\uDE02").getParent()).performClick();
        // laid out over the video
        waitFor(() -> layer.getStickers().size() == 2 && layer.getStickers().get(1).getWidth() > 0);

        page.findViewById(R.id.next_view).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent publish = shadowOf(page).getNextStartedActivity();
        PublishActivity publishPage = shown(Robolectric.buildActivity(PublishActivity.class, publish));
        waitFor(() -> ((PublishFragment) publishPage.currentFragment).publishView.isModelBound());
        DraftInfo draft = ((PublishFragment) publishPage.currentFragment).publishView.getModel();

        EditorSdk2.VideoEditorProject project = draft.editorSdkProject;
        File table = new File(project.colorFilter.resourceFiles[0]);
        assertEquals(FilterManager.getFilterFile(editor.editorProject.filter), table.getParentFile());
        assertTrue(table.isFile());
        assertEquals(2, project.animatedSubAssets.length);
        assertNotNull(project.animatedSubAssets[1].assetPath);
        // each sticker shows fully: its only keyframe, or the long one after the fade in
        for (EditorSdk2.AnimatedSubAsset sticker : project.animatedSubAssets) {
            EditorSdk2.SubAssetAnimationKeyFrame[] frames = sticker.keyFrames;
            assertEquals(100, frames[frames.length == 1 ? 0 : 1].assetTransformation.opacity, 0);
        }
    }

    /**
     * The text page, closed without a result, gives the editor back its tools and Next; a text
     * typed there and Done is put on the video.
     */
    @Test
    public void theTextPageClosedWithoutAResultGivesBackTheToolsAndNext() throws Exception {
        VideoEditActivity page = openEditor();
        List<View> tools = new ArrayList<>();
        for (int id : new int[] {R.id.next_view, R.id.text_sticker_view, R.id.icon_sticker_view, R.id.audio_filter_layout,
                R.id.audio_record_layout, R.id.subtitle_switch_layout}) {
            if (page.findViewById(id).isShown()) {
                tools.add(page.findViewById(id));
            }
        }
        assertTrue(tools.size() > 2);
        page.findViewById(R.id.text_sticker_view).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
        TextEditActivity text = shown(Robolectric.buildActivity(TextEditActivity.class, open.intent));
        // the tools fade out while the text page is open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!tools.get(0).isShown());
        text.onBackPressed();
        waitFor(text::isFinishing);
        shadowOf(page).receiveResult(open.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());

        for (View tool : tools) {
            waitFor(() -> tool.isShown() && tool.getAlpha() == 1f);
        }

        // again, a text typed there and Done put it on the video as a text sticker
        page.findViewById(R.id.text_sticker_view).performClick();
        open = shadowOf(page).getNextStartedActivityForResult();
        TextEditActivity typed = shown(Robolectric.buildActivity(TextEditActivity.class, open.intent));
        ((TextView) typed.findViewById(com.dalrario.kwik.sticker.R.id.input_normal)).setText("Hello river");
        typed.findViewById(com.dalrario.kwik.sticker.R.id.done_view).performClick();
        waitFor(typed::isFinishing);
        shadowOf(page).receiveResult(open.intent, shadowOf(typed).getResultCode(), shadowOf(typed).getResultIntent());
        com.dalrario.kwik.sticker.widget.StickerLayout layer = page.findViewById(R.id.sticker_view);
        waitFor(() -> layer.getStickers().size() == 1);
        assertEquals("Hello river", ((com.dalrario.kwik.sticker.model.Text) layer.getStickers().get(0).getElement()).getString());
        for (View tool : tools) {
            waitFor(() -> tool.isShown() && tool.getAlpha() == 1f);
        }
    }

    /**
     * The music panel's library lists the server's music (the music its posts carry, with a
     * file each); one played there and used is put on the video, and the post made from it
     * carries that music.
     */
    @Test
    public void aMusicFromTheLibraryIsPutOnTheVideoAndPosted() throws Exception {
        VideoEditActivity page = openEditor();
        ClipEditFragment editor = (ClipEditFragment) page.currentFragment;
        page.findViewById(R.id.music_layout).performClick();
        waitFor(() -> panel(page.getSupportFragmentManager(), VideoEditMusicFragment.class) != null);
        panel(page.getSupportFragmentManager(), VideoEditMusicFragment.class).getView()
                .findViewById(com.dalrario.kwik.musicvolume.R.id.library_icon_view).performClick();
        waitFor(() -> panel(page.getSupportFragmentManager(), DiscoverFragment.class) != null);
        DiscoverFragment discover = panel(page.getSupportFragmentManager(), DiscoverFragment.class);
        waitFor(() -> withText(discover.getView(), "Flour Drift") != null);
        View row = (View) withText(discover.getView(), "Rivertide").getParent();
        row.findViewById(com.dalrario.kwik.music.R.id.music_item_root_view).performClick();
        View use = row.findViewById(com.dalrario.kwik.music.R.id.music_use_view);
        waitFor(() -> use.getVisibility() == View.VISIBLE);
        use.performClick();
        waitFor(() -> editor.editorProject.editorSdkProject.audioAssets.length == 1);
        assertEquals("Rivertide", editor.editorProject.editMusicInfo.music.name);
        File music = new File(editor.editorProject.editorSdkProject.audioAssets[0].assetPath);
        assertEquals(new File("stubs/server/seed/rivertide.m4a").length(), music.length());

        // Ann posts it
        Pages.signIn("ann@example.com", "ann-secret");
        page.findViewById(R.id.next_view).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        PublishActivity publish = shown(Robolectric.buildActivity(PublishActivity.class, shadowOf(page).getNextStartedActivity()));
        waitFor(() -> ((PublishFragment) publish.currentFragment).publishView.isModelBound());
        int before = server.store.posts.size();
        publish.findViewById(com.dalrario.kwik.publish.R.id.post_layout).performClick();
        waitFor(() -> server.store.posts.size() == before + 1);
        waitFor(() -> !PublishManager.getInstance().hasTasks());
        Store.Post post = server.store.posts.get(before);
        assertEquals("Rivertide", post.music);
    }

    /** A finger's tap at the middle of the view, sent to its window as a device sends it. */
    private static void finger(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
        }
        Pages.run(100);
    }

    private static VoteStickerView poll(View view) {
        if (view instanceof VoteStickerView && view.isShown()) {
            return (VoteStickerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VoteStickerView found = poll(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The post's poll on its detail page, opened from the home page's Hot tab (the newest post, first). */
    private static VoteStickerView pollOnTheNewestPost() {
        HomeActivity home = Pages.home();
        HomeMainFragment main = (HomeMainFragment) home.getSupportFragmentManager().findFragmentByTag("home");
        Pages.waitFor(() -> main.getCurrentFragment() != null);
        for (int i = 0; i < main.tabPresenter.getItems().size(); i++) {
            if (main.tabPresenter.getItems().get(i).fragmentClass == HotHomeFragment.class && !(main.getCurrentFragment() instanceof HotHomeFragment)) {
                finger(main.tabStrip.getTabAt(i));
            }
        }
        finger(Pages.card(Pages.hot(home, server.store.posts.size()), 0));
        PhotoDetailActivity detail = Pages.resumed(PhotoDetailActivity.class);
        PageRecyclerView pages = detail.findViewById(com.dalrario.kwik.detail.R.id.recycler_view);
        View post = pages.getLayoutManager().findViewByPosition(0);
        // the swipe-up guide over a page opened the first time: a touch hides it
        if (post.findViewById(com.dalrario.kwik.detail.R.id.guide_layout) != null) {
            finger(post.findViewById(com.dalrario.kwik.detail.R.id.guide_layout));
        }
        VoteStickerView[] shown = new VoteStickerView[1];
        Pages.waitFor(() -> (shown[0] = poll(post)) != null);
        return shown[0];
    }

    /**
     * The sticker panel's vote sticker puts a poll on the video; its question typed, Ann posts it.
     * Bo opens the post from the home page's Hot tab and votes No on its poll: the server counts his
     * vote, and the post, opened again, shows his vote and its share of the votes.
     */
    @Test
    public void aPollPutOnTheVideoIsPostedAndAnotherUsersVoteIsCounted() throws Exception {
        VideoEditActivity page = openEditor();
        page.findViewById(R.id.icon_sticker_view).performClick();
        waitFor(() -> panel(page.getSupportFragmentManager(), StickerSearchFragment.class) != null);
        StickerSearchFragment list = panel(page.getSupportFragmentManager(), StickerSearchFragment.class);
        // the vote sticker, after the picture stickers: its cover shown
        waitFor(() -> list.getAdapter2().getItemCount() > 0 && list.getAdapter2().getItem(list.getAdapter2().getItemCount() - 1).type == 3000);
        int vote = list.getAdapterWrapper().getHeaderCount() + list.getAdapter2().getItemCount() - 1;
        waitFor(() -> list.getRecyclerView().getLayoutManager().findViewByPosition(vote) != null);
        View cover = list.getRecyclerView().getLayoutManager().findViewByPosition(vote).findViewById(R.id.sticker_cover);
        waitFor(() -> Boolean.TRUE.equals(cover.getTag(R.id.is_image_set_tag)));
        cover.performClick();
        com.dalrario.kwik.sticker.widget.StickerLayout layer = page.findViewById(R.id.sticker_view);
        waitFor(() -> poll(layer) != null && poll(layer).getQuestionInputView().getWidth() > 0);
        poll(layer).getQuestionInputView().setText("Tea or coffee?");

        Pages.signIn("ann@example.com", "ann-secret");
        page.findViewById(R.id.next_view).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        PublishActivity publish = shown(Robolectric.buildActivity(PublishActivity.class, shadowOf(page).getNextStartedActivity()));
        waitFor(() -> ((PublishFragment) publish.currentFragment).publishView.isModelBound());
        int before = server.store.posts.size();
        publish.findViewById(com.dalrario.kwik.publish.R.id.post_layout).performClick();
        waitFor(() -> server.store.posts.size() == before + 1 && !PublishManager.getInstance().hasTasks());
        Store.Post post = server.store.posts.get(before);
        assertEquals("Tea or coffee?", post.poll.question);
        assertEquals(List.of("Yes", "No"), post.poll.options);

        Pages.signIn("bo@example.com", "bo-secret");
        VoteStickerView poll = pollOnTheNewestPost();
        assertEquals("Tea or coffee?", ((TextView) poll.findViewById(R.id.question_preview)).getText().toString());
        finger(poll.findViewById(R.id.no_preview));
        waitFor(() -> server.store.choices.size() == 1);
        assertEquals("2", server.store.choices.get(0).userId);
        assertEquals(1, server.store.choices.get(0).option);

        VoteStickerView again = pollOnTheNewestPost();
        assertTrue(again.findViewById(R.id.result_panel).isShown());
        assertEquals("No", ((TextView) again.findViewById(R.id.result_option)).getText().toString());
        assertEquals("100%", ((TextView) again.findViewById(R.id.result_ratio)).getText().toString());
    }
}
