/*
 * Drives the comment features end to end against a local test server under Robolectric. Before
 * each test the server is started, one comment from user 2 is added to the soup post, and Ann is
 * signed in. Each test then reaches its page by tapping through the home Hot list, acts on the
 * screen, and checks both the views and the server's store of comments, likes and files.
 * Robolectric's shadows are used to hand each finishing page's result to its opener by hand. The
 * static fields are shared between setUp, the tests, and the fake media store, which lists picture
 * as the device's only image.
 */
package com.dalrario.kwik.comment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.articledetail.ArticleDetailActivity;
import com.dalrario.kwik.comment.detail.CommentPhotoActivity;
import com.dalrario.kwik.comment.input.CommentInputActivity;
import com.dalrario.kwik.comment.model.QComment;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.picedit.MultiPicEditActivity;
import com.dalrario.kwik.talrolia.TalroLiaActivity;
import com.dalrario.kwik.talrolia.widget.AnimSelectImageView;
import com.dalrario.kwik.transfer.urirouter.UriRouterActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.base.main.feed.util.FeedUtils;
import app.comment.binding.AbstractCommentInputBinding;
import app.comment.util.CommentExtensionsKt;
import app.home.hot.HotHomeFragment;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class CommentServerTest {
    private static Server server;
    /**
     * The seeded post at index 1 of the store. setUp sets it, and it is the post the Hot card at
     * index 2 opens.
     */
    private static Store.Post soup;
    /**
     * Set only by the picture test. MediaStoreOfTheDevice reads it when it is queried, so it must
     * be set before the album lists the store.
     */
    private static File picture;

    /** The device's media store: it lists the picture of its camera folder. */
    public static class MediaStoreOfTheDevice extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so Robolectric can register it for
            // the media store authority.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor always has the columns the caller asked for. Any URI other than the
            // external images one gets it back with no rows.
            MatrixCursor cursor = new MatrixCursor(columns);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                // Fills one row column by column: 1L for _ID, the picture's path for DATA, and
                // null for any other requested column. For example, asking for _ID and DATA gives
                // the row [1, picture's path].
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    row[c] = MediaStore.Images.Media._ID.equals(columns[c]) ? (Object) 1L
                            : MediaStore.Images.Media.DATA.equals(columns[c]) ? picture.getPath() : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read only. getType, insert, delete and update report nothing and
            // change nothing.
            return null;
        }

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

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    /** The server as its seed has it, with Bo's comment on the soup; Ann signed in. */
    @Before
    public void setUp() throws Exception {
        // A fresh start per test, so comments, likes and options changed by one test are not seen
        // by the next.
        server = TestServer.start();
        // The soup is read and the comment added while holding the store's monitor, the same lock
        // the article test takes to change the store.
        synchronized (server.store) {
            soup = server.store.posts.get(1);
            Store.Comment first = new Store.Comment();
            first.id = server.store.newId();
            first.postId = soup.id;
            first.userId = "2";
            first.text = "Fresh from the pot";
            // The id and time come from the store itself, so the comment looks like one the server
            // made. It is the first comment, index 0, which later tests rely on.
            first.time = server.store.now();
            server.store.comments.add(first);
        }
        Pages.setUp();
        // Ann's user id is "1", as the checks on likes and on the sender of a comment assume.
        Pages.signIn("ann@example.com", "ann-secret");
    }

    /**
     * The comment list shows the server's comment; Ann writes a comment with an emoji and answers
     * Bo's comment, likes it, and deletes her own comment again.
     */
    @Test
    public void commentsAreListedWrittenAnsweredLikedAndDeleted() {
        PhotoDetailActivity detail = openSoup();
        RecyclerView list = openComments(detail);
        // Only the seeded comment is there before Ann writes anything.
        assertEquals(List.of("Fresh from the pot"), texts(list));

        CommentInputActivity input = Pages.tapToOpen(commentBox(detail), CommentInputActivity.class);
        EditText editor = input.findViewById(R.id.editor);
        assertTrue(editor.isShown());
        editor.setText("Looks good ");
        // The caret is moved to the end so the emoji is added after the trailing space rather than
        // at the start.
        editor.setSelection(editor.length());
        input.findViewById(R.id.iv_comment_emoji).performClick();
        // The emoji panel appears after the click, so the loop runs before the panel's list is
        // looked up.
        Pages.run(500);
        RecyclerView emojis = input.findViewById(R.id.panel_root).findViewById(R.id.recycler_view);
        Pages.waitFor(() -> emojis.getChildCount() > 0);
        emojis.getChildAt(0).performClick();
        Pages.run(100);
        // The text is the typed words followed by the first emoji of the panel.
        assertEquals("Looks good \uD83D\uDE00", editor.getText().toString());
        send(detail, input);
        // The store's list grows by insertion, so Ann's comment is at index 1 once the count
        // reaches two.
        Pages.waitFor(() -> server.store.comments.size() == 2);
        assertEquals("Looks good \uD83D\uDE00", server.store.comments.get(1).text);
        Pages.waitFor(() -> texts(list).size() == 2);
        // The list shows the newest comment first, above Bo's.
        assertEquals(List.of("Looks good \uD83D\uDE00", "Fresh from the pot"), texts(list));

        // a tap on Bo's comment answers it
        CommentInputActivity reply = Pages.tapToOpen(row(list, "Fresh from the pot"), CommentInputActivity.class);
        ((EditText) reply.findViewById(R.id.editor)).setText("How long did it cook?");
        send(detail, reply);
        Pages.waitFor(() -> server.store.comments.size() == 3);
        Store.Comment answer = server.store.comments.get(2);
        assertEquals("How long did it cook?", answer.text);
        // A reply is stored as a new comment whose replyTo is the id of the comment that was
        // tapped, here Bo's at index 0.
        assertEquals(server.store.comments.get(0).id, answer.replyTo);
        Pages.waitFor(() -> texts(list).contains("How long did it cook?"));

        // a like of Bo's comment
        row(list, "Fresh from the pot").findViewById(R.id.iv_comment_like).performClick();
        // The like count is read from the row's own view, so the wait ends when the screen shows
        // "1", not when the store changes.
        Pages.waitFor(() -> likes(list, "Fresh from the pot").equals("1"));
        assertEquals("1", likes(list, "Fresh from the pot"));
        assertTrue(Store.has(server.store.commentLikes, "1", server.store.comments.get(0).id));

        // Ann deletes her own comment from its long-press menu
        row(list, "Looks good \uD83D\uDE00").performLongClick();
        Pages.run(300);
        // The first dialog is the long-press menu. Its Delete opens a second dialog, the
        // confirmation, which must also be tapped before anything is removed.
        tap(ShadowDialog.getLatestDialog(), "Delete");
        Pages.run(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(find(confirm.getWindow().getDecorView(), "Are you sure you want to remove it?"));
        tap(confirm, "Delete");
        Pages.waitFor(() -> server.store.comments.size() == 2);
        Pages.waitFor(() -> !texts(list).contains("Looks good \uD83D\uDE00"));
        // After deleting, Bo's comment comes first with Ann's answer below it.
        assertEquals(List.of("Fresh from the pot", "How long did it cook?"), texts(list));
        // Checked by text prefix so that no stored comment starting with the typed words is left.
        assertFalse(server.store.comments.stream().anyMatch(c -> c.text.startsWith("Looks good")));
    }

    /**
     * The soup's comment count follows the comments Ann adds and deletes: on its detail page at
     * once, in the Hot list and on the page opened again from it.
     */
    @Test
    public void thePostsCommentCountFollowsTheCommentsAddedAndDeleted() {
        // Keeps the Hot fragment so its feed list can be read after the comments change.
        HotHomeFragment hot = Pages.hot(Pages.home(), 4);
        PhotoDetailActivity detail = Pages.tapToOpen(Pages.card(hot, 2), PhotoDetailActivity.class);
        RecyclerView list = openComments(detail);
        for (String text : List.of("Looks good", "How much salt?")) {
            CommentInputActivity input = Pages.tapToOpen(commentBox(detail), CommentInputActivity.class);
            ((EditText) input.findViewById(R.id.editor)).setText(text);
            send(detail, input);
            Pages.waitFor(() -> texts(list).contains(text));
        }
        // Three is the seeded comment plus the two just written.
        assertEquals("3", commentCount(detail));

        row(list, "Looks good").performLongClick();
        Pages.run(300);
        tap(ShadowDialog.getLatestDialog(), "Delete");
        Pages.run(300);
        tap(ShadowDialog.getLatestDialog(), "Delete");
        Pages.waitFor(() -> !texts(list).contains("Looks good"));
        assertEquals("2", commentCount(detail));
        // The count is read from the Hot list's feed at the same index as the card that was
        // opened, so the list shows the change without being loaded again.
        assertEquals(2, FeedUtils.getCommentCount(Pages.feeds(hot).get(2)));
        // Opening the card again builds a new detail page, which must show the same count of two.
        assertEquals("2", commentCount(Pages.tapToOpen(Pages.card(hot, 2), PhotoDetailActivity.class)));
    }

    /**
     * Once the soup's author restricts comments on his account, a comment from a page opened
     * before is refused with the server's reason, and the post's panel says comments are off.
     */
    @Test
    public void anAccountThatRestrictsCommentsTakesNoneOnItsPosts() {
        PhotoDetailActivity detail = openSoup();
        openComments(detail);
        // The option is set after the page and panel are open, so the page still offers the
        // comment box and only the server refuses.
        server.store.user("2").options.put("comment_deny", "1");
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // The toast count is taken before sending, so the wait and the get below pick the toast
        // this send produces and not an earlier one.
        int shown = toasts.size();
        CommentInputActivity input = Pages.tapToOpen(commentBox(detail), CommentInputActivity.class);
        ((EditText) input.findViewById(R.id.editor)).setText("Looks good");
        send(detail, input);
        Pages.waitFor(() -> toasts.size() > shown);

        // The message view comes from the design module's layout, which is why its R class is
        // named in full.
        TextView toast = toasts.get(shown).getView().findViewById(com.dalrario.kwik.design.R.id.message);
        assertEquals("The author turned comments off", toast.getText().toString());
        // Only the seeded comment is stored, so the refused comment was not kept.
        assertEquals(1, server.store.comments.size());
        // A newly opened page loads the account's option. Its panel shows the not-allowed text and
        // has no comment box.
        View panel = panel(openSoup());
        Pages.waitFor(() -> find(panel, panel.getContext().getString(R.string.comment_not_allow)) != null);
        assertNull(panel.findViewById(R.id.comment_publish_title));
    }

    /** The soup opened from its link, shown to the user before it has loaded: its comment panel lists Bo's comment. */
    @Test
    public void thePanelOfAPostOpenedFromALinkListsItsComments() {
        // Only create() is called on the router. The detail page it starts is then fetched as the
        // resumed activity.
        Robolectric.buildActivity(UriRouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ks://photo/" + soup.id))).create();
        PhotoDetailActivity detail = Pages.resumed(PhotoDetailActivity.class);
        assertEquals(List.of("Fresh from the pot"), texts(openComments(detail)));
    }

    /** The article page's comment panel lists Bo's comment on it; two that Ann writes there are listed and kept. */
    @Test
    public void theArticlesPanelListsItsCommentsAndTheOnesWrittenThere() {
        Store.Post article = server.store.posts.get(3);
        // Moves the seeded comment from the soup to the article, so the article's panel has a
        // comment to list and openComments can return.
        server.store.comments.get(0).postId = article.id;
        // Card 0 of the Hot list opens the article page.
        ArticleDetailActivity page = Pages.tapToOpen(Pages.card(Pages.hot(Pages.home(), 4), 0), ArticleDetailActivity.class);
        RecyclerView items = page.findViewById(com.dalrario.kwik.detail.R.id.pic_detail_recycler);
        // Waits for more than three items, as the article tests do, so the page's items are in
        // before its comment button is used.
        Pages.waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 3);
        RecyclerView list = openComments(page, page.findViewById(com.dalrario.kwik.detail.R.id.comment_entry_view));
        assertEquals(List.of("Fresh from the pot"), texts(list));

        for (String text : List.of("Crusty at last", "How long did it rise?")) {
            CommentInputActivity input = Pages.tapToOpen(commentBox(page), CommentInputActivity.class);
            ((EditText) input.findViewById(R.id.editor)).setText(text);
            send(page, input);
            Pages.waitFor(() -> texts(list).contains(text));
        }
        // newest first (Bo's below them, out of the panel's view)
        assertEquals(List.of("How long did it rise?", "Crusty at last"), texts(list).subList(0, 2));
        // The store keeps insertion order, so Bo's moved comment comes first, followed by Ann's
        // two in the order she wrote them.
        assertEquals(List.of("Fresh from the pot", "Crusty at last", "How long did it rise?"), server.store.comments
                .stream().filter(c -> c.postId.equals(article.id)).map(c -> c.text).toList());
    }

    /**
     * A picture picked in the album and passed through the picture editor goes with the comment:
     * the server keeps it, and a tap on the comment's picture opens it in the comment photo page.
     */
    @Test
    public void aCommentWithAPictureIsUploadedAndItsPictureOpens() throws Exception {
        // the device: a picture listed by its media store, and the user's yes to storage (the
        // album lower-cases the store's paths, as a device's storage ignores case; this machine's
        // does not, so the picture's path is all lower case)
        picture = new File(Files.createTempDirectory("camera").toFile(), "img_1.png");
        // A 60 by 80 bitmap in one colour, saved as PNG, is enough for the album to list and the
        // editor to load.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers the fake provider under the media store authority, so the album's queries
        // reach MediaStoreOfTheDevice.
        Robolectric.setupContentProvider(MediaStoreOfTheDevice.class, MediaStore.AUTHORITY);
        // Both storage permissions are granted beforehand so the album lists pictures without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PhotoDetailActivity detail = openSoup();
        RecyclerView list = openComments(detail);
        CommentInputActivity input = Pages.tapToOpen(commentBox(detail), CommentInputActivity.class);
        // The binding is found through the editor view. It gives the input's image button here and
        // its view model after the album returns.
        AbstractCommentInputBinding binding = DataBindingUtil.findBinding(input.findViewById(R.id.editor));
        TalroLiaActivity album = Pages.tapToOpen(binding.imageButton, TalroLiaActivity.class);
        List<View> pictures = new ArrayList<>();
        // The predicate fills pictures as it walks the album's window. It waits until at least one
        // shown cover is found, and pictures.get(0) is the first found.
        Pages.waitFor(() -> !views(album.getWindow().getDecorView(), com.dalrario.kwik.talrolia.R.id.cover, pictures).isEmpty());
        MultiPicEditActivity editor = Pages.tapToOpen((View) pictures.get(0).getParent(), MultiPicEditActivity.class);
        TextView count = editor.findViewById(com.dalrario.kwik.picedit.R.id.tv_multi_edit_pic_num);
        // Waits until the editor's counter reads "1/1", so the single picked picture is loaded
        // before Next is pressed.
        Pages.waitFor(() -> "1/1".equals(count.getText().toString()));
        editor.findViewById(com.dalrario.kwik.picedit.R.id.next_view).performClick();
        Pages.waitFor(editor::isFinishing);
        // Results are passed back in stack order: the editor's result goes to the album, which
        // then finishes, and the album's result goes to the input page.
        shadowOf(album).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Pages.run(100);
        assertTrue(album.isFinishing());
        shadowOf(input).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        Pages.run(100);
        // At this point the view model's text holds a file path. The checks below use it for both
        // the uploaded bytes and the picture URL.
        String picked = binding.viewModel.getText().getValue();
        send(detail, input);

        Pages.waitFor(() -> server.store.comments.size() == 2);
        Store.Comment sent = server.store.comments.get(1);
        assertEquals("1", sent.userId);
        // The server's stored file must have the same bytes as the picked file.
        assertArrayEquals(Files.readAllBytes(new File(picked).toPath()),
                Files.readAllBytes(server.store.fileOf(sent.picture).toPath()));

        Pages.waitFor(() -> texts(list).size() == 2);
        View media = row(list, "").findViewById(R.id.iv_comment_media);
        assertEquals(View.VISIBLE, media.getVisibility());
        CommentPhotoActivity photo = Pages.tapToOpen(media, CommentPhotoActivity.class);
        PageRecyclerView pages = photo.findViewById(R.id.recycler_view);
        // The adapter item at the pager's current position is the comment the photo page opened
        // on. The id check shows it opened on the sent comment.
        QComment shown = photo.getPhotoFragment().getAdapter2().getItem(pages.getCurrentItem());
        assertEquals(sent.id, shown.getId());
        // The picture URL is the file URI of the local picked path, built the same way here with
        // Uri.fromFile.
        assertEquals(Uri.fromFile(new File(picked)).toString(), CommentExtensionsKt.getPictureUrl(shown.comment));
        // The page shown for the picture comment has its play cover view visible.
        assertEquals(View.VISIBLE, pages.getLayoutManager().findViewByPosition(pages.getCurrentItem())
                .findViewById(R.id.play_cover_view).getVisibility());
    }

    /**
     * The comment bar's Video opens the album; the video picked there (the album's result, handed
     * back as the album gives it) goes with the comment written on the input page: the server
     * keeps the video and its cover, and the list, loaded again, shows its thumbnail, whose tap
     * opens it in the comment photo page with the server's video.
     */
    @Test
    public void aCommentWithAVideoIsListedWithItsVideo() throws Exception {
        File video = new File(Files.createTempDirectory("camera").toFile(), "vid_1.mp4");
        // The seed clip is copied into a temp folder so the picked path points to a real file that
        // can be uploaded.
        Files.copy(new File("stubs/server/seed/clip1.mp4").toPath(), video.toPath());
        DataSource source = DataSource.toDataSource(video.getPath());
        // Robolectric's metadata retriever does not read the file. The duration of 3000 and size
        // of 72 by 128 are registered for this path so the app gets values when it asks.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "72");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "128");

        PhotoDetailActivity detail = openSoup();
        openComments(detail);
        // The publish switch in the comment panel starts the album, which the next lines catch as
        // the next started activity instead of running it.
        CommentDialogFragment.FACTORY.findFragment(detail).getView().findViewById(R.id.comment_publish_switch).performClick();
        Pages.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent album = shadowOf(detail).getNextStartedActivity();
        assertEquals(TalroLiaActivity.class.getName(), album.getComponent().getClassName());
        // The album's result is built by hand: a list of one PickedMedia under
        // EXTRA_RETURN_RESULT, delivered with RESULT_OK.
        Intent picked = new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT,
                new ArrayList<>(List.of(new PickedMedia(video.getPath(), true, 0f, 0f))));
        shadowOf(detail).receiveResult(album, Activity.RESULT_OK, picked);
        // The detail page answers the album's result by starting the input page, so the test waits
        // for that second start.
        Pages.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The input page is built from the intent the detail page started. The lifecycle steps are
        // called one by one to bring it up, since no tap opened it.
        CommentInputActivity input = Robolectric.buildActivity(CommentInputActivity.class,
                shadowOf(detail).getNextStartedActivity()).create().start().postCreate(null).visible().get();
        Pages.run(100);
        ((EditText) input.findViewById(R.id.editor)).setText("Launch day");
        send(detail, input);

        Pages.waitFor(() -> server.store.comments.size() == 2);
        Store.Comment sent = server.store.comments.get(1);
        // The stored video must have the same bytes as the picked file.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(server.store.fileOf(sent.video).toPath()));

        // A new detail page loads the list again from the server, so the row shows what the server
        // returned rather than what was added locally.
        RecyclerView list = openComments(openSoup());
        View media = row(list, "Launch day").findViewById(R.id.iv_comment_media);
        assertEquals(View.VISIBLE, media.getVisibility());
        CommentPhotoActivity photo = Pages.tapToOpen(media, CommentPhotoActivity.class);
        PageRecyclerView pages = photo.findViewById(R.id.recycler_view);
        QComment shown = photo.getPhotoFragment().getAdapter2().getItem(pages.getCurrentItem());
        assertTrue(shown.isVideo());
        // The player's URL is the first URL of the first representation in the first adaptation
        // set. It must point at the server's files path for the stored video id.
        assertEquals(List.of(server.url() + "/files/" + sent.video),
                shown.comment.getVideo().getAdaptationSet()[0].representation.get(0).urls);
    }

    /** The album's shown pictures (not its camera cell) under this view that have this id. */
    private static List<View> views(View view, int id, List<View> found) {
        // Only shown views that are AnimSelectImageView and carry the id are collected. The walk
        // goes depth first and returns the same list it was given, with any matches appended.
        if (view.getId() == id && view.isShown() && view instanceof AnimSelectImageView) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                views(((android.view.ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }

    /** Taps the view that shows this text in the dialog. */
    private static void tap(Dialog dialog, String text) {
        // find returns null when no shown view has this text, so the loop below then throws and
        // the test fails.
        View view = find(dialog.getWindow().getDecorView(), text);
        // The text view itself is often not clickable, so the walk climbs through its parents to
        // the first one that is and clicks that.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * A depth-first walk that returns the first shown TextView whose text equals this text
     * exactly, or null if there is none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    /**
     * Throws through row when no shown comment has this text.
     */
    private static String likes(RecyclerView list, String text) {
        return ((TextView) row(list, text).findViewById(R.id.tv_comment_like_count)).getText().toString();
    }

    /** The row of the comment with this text. */
    private static View row(RecyclerView list, String text) {
        // Only rows attached to the RecyclerView are searched. A comment scrolled out of view is
        // reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_comment_content);
            if (content != null && text.equals(content.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // The message lists the texts that are shown, so a failing run tells what the list held.
        throw new AssertionError("no comment " + text + " in " + texts(list));
    }

    private static PhotoDetailActivity openSoup() {
        // Card 2 of the Hot list opens the soup's detail page.
        return Pages.tapToOpen(Pages.card(Pages.hot(Pages.home(), 4), 2), PhotoDetailActivity.class);
    }

    /** The comment count that the detail page's post shows. */
    private static String commentCount(PhotoDetailActivity detail) {
        // The count is read from the page at the pager's current position, which is the post that
        // was opened.
        PageRecyclerView pages = detail.findViewById(com.dalrario.kwik.detail.R.id.recycler_view);
        View page = pages.getLayoutManager().findViewByPosition(pages.getCurrentItem());
        return ((TextView) page.findViewById(com.dalrario.kwik.detail.R.id.comment_count_view)).getText().toString();
    }

    /** Taps the post's comment button and gives the comment panel it opens. */
    private static View panel(PhotoDetailActivity detail) {
        PageRecyclerView pages = detail.findViewById(com.dalrario.kwik.detail.R.id.recycler_view);
        View page = pages.getLayoutManager().findViewByPosition(pages.getCurrentItem());
        // The comment button is the one on the pager's current page.
        return panel(detail, page.findViewById(com.dalrario.kwik.detail.R.id.comment_entry_view));
    }

    /** Taps the page's comment button and gives the comment panel it opens. */
    private static View panel(FragmentActivity detail, View button) {
        button.performClick();
        // The fragment and its view appear after the click, so both are checked on each poll
        // before the view is returned.
        Pages.waitFor(() -> CommentDialogFragment.FACTORY.findFragment(detail) != null
                && CommentDialogFragment.FACTORY.findFragment(detail).getView() != null);
        return CommentDialogFragment.FACTORY.findFragment(detail).getView();
    }

    /** The list of the comment panel, once it shows the post's comments. */
    private static RecyclerView openComments(PhotoDetailActivity detail) {
        // Returns only once at least one comment row is shown, so it relies on the post having a
        // comment, as setUp provides.
        return list(panel(detail));
    }

    /** Taps the page's comment button and gives the list of the comment panel it opens, once it lists a comment. */
    private static RecyclerView openComments(FragmentActivity detail, View button) {
        return list(panel(detail, button));
    }

    private static RecyclerView list(View panel) {
        // The recycler view is looked up again on each poll, since the panel may not have it yet.
        Pages.waitFor(() -> panel.findViewById(R.id.recycler_view) != null
                && !texts(panel.findViewById(R.id.recycler_view)).isEmpty());
        return panel.findViewById(R.id.recycler_view);
    }

    private static View commentBox(FragmentActivity detail) {
        // The comment panel's publish title view opens the input page when tapped. It is absent
        // when comments are off.
        return CommentDialogFragment.FACTORY.findFragment(detail).getView().findViewById(R.id.comment_publish_title);
    }

    /** Sends what the input page holds, and hands its result back to the page that opened it. */
    private static void send(Activity from, CommentInputActivity input) {
        // The send button is reached through the input's data binding, found from its editor view.
        AbstractCommentInputBinding binding = DataBindingUtil.findBinding(input.findViewById(R.id.editor));
        binding.sendButton.performClick();
        Pages.run(100);
        // Sending must finish the input page. Its result is then delivered to the opener with the
        // input's own starting intent, as the opener's onActivityResult would get it.
        assertTrue(input.isFinishing());
        shadowOf(from).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /** The texts of the comments the list shows, top to bottom. */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a comment content view are skipped, so only comment texts are returned.
            TextView text = list.getChildAt(i).findViewById(R.id.tv_comment_content);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
