package com.dalrario.kwik.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.comment.input.CommentInputActivity;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.widget.PageRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.comment.binding.AbstractCommentInputBinding;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class CommentServerTest {
    private static Server server;
    private static Store.Post soup;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        synchronized (server.store) {
            soup = server.store.posts.get(1);
            Store.Comment first = new Store.Comment();
            first.id = server.store.newId();
            first.postId = soup.id;
            first.userId = "2";
            first.text = "Fresh from the pot";
            first.time = server.store.now();
            server.store.comments.add(first);
        }
    }

    @Before
    public void setUp() {
        Pages.setUp();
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
        assertEquals(List.of("Fresh from the pot"), texts(list));

        CommentInputActivity input = Pages.tapToOpen(commentBox(detail), CommentInputActivity.class);
        EditText editor = input.findViewById(R.id.editor);
        editor.setText("Looks good ");
        editor.setSelection(editor.length());
        input.findViewById(R.id.iv_comment_emoji).performClick();
        Pages.run(500);
        RecyclerView emojis = input.findViewById(R.id.panel_root).findViewById(R.id.recycler_view);
        Pages.waitFor(() -> emojis.getChildCount() > 0);
        emojis.getChildAt(0).performClick();
        Pages.run(100);
        assertEquals("Looks good \uD83D\uDE00", editor.getText().toString());
        send(detail, input);
        Pages.waitFor(() -> server.store.comments.size() == 2);
        assertEquals("Looks good \uD83D\uDE00", server.store.comments.get(1).text);
        Pages.waitFor(() -> texts(list).size() == 2);
        assertEquals(List.of("Looks good \uD83D\uDE00", "Fresh from the pot"), texts(list));

        // a tap on Bo's comment answers it
        CommentInputActivity reply = Pages.tapToOpen(row(list, "Fresh from the pot"), CommentInputActivity.class);
        ((EditText) reply.findViewById(R.id.editor)).setText("How long did it cook?");
        send(detail, reply);
        Pages.waitFor(() -> server.store.comments.size() == 3);
        Store.Comment answer = server.store.comments.get(2);
        assertEquals("How long did it cook?", answer.text);
        assertEquals(server.store.comments.get(0).id, answer.replyTo);
        Pages.waitFor(() -> texts(list).contains("How long did it cook?"));

        // a like of Bo's comment
        row(list, "Fresh from the pot").findViewById(R.id.iv_comment_like).performClick();
        Pages.waitFor(() -> likes(list, "Fresh from the pot").equals("1"));
        assertEquals("1", likes(list, "Fresh from the pot"));
        assertTrue(Store.has(server.store.commentLikes, "1", server.store.comments.get(0).id));

        // Ann deletes her own comment from its long-press menu
        row(list, "Looks good \uD83D\uDE00").performLongClick();
        Pages.run(300);
        tap(ShadowDialog.getLatestDialog(), "Delete");
        Pages.run(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(find(confirm.getWindow().getDecorView(), "Are you sure you want to remove it?"));
        tap(confirm, "Delete");
        Pages.waitFor(() -> server.store.comments.size() == 2);
        Pages.waitFor(() -> !texts(list).contains("Looks good \uD83D\uDE00"));
        assertEquals(List.of("Fresh from the pot", "How long did it cook?"), texts(list));
        assertFalse(server.store.comments.stream().anyMatch(c -> c.text.startsWith("Looks good")));
    }

    /** Taps the view that shows this text in the dialog. */
    private static void tap(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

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


    private static String likes(RecyclerView list, String text) {
        return ((TextView) row(list, text).findViewById(R.id.tv_comment_like_count)).getText().toString();
    }

    /** The row of the comment with this text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_comment_content);
            if (content != null && text.equals(content.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no comment " + text + " in " + texts(list));
    }

    private static PhotoDetailActivity openSoup() {
        return Pages.tapToOpen(Pages.card(Pages.hot(Pages.home(), 3), 1), PhotoDetailActivity.class);
    }

    /** Taps the post's comment button and gives the list of the comment panel it opens. */
    private static RecyclerView openComments(PhotoDetailActivity detail) {
        PageRecyclerView pages = detail.findViewById(com.dalrario.kwik.detail.R.id.recycler_view);
        View page = pages.getLayoutManager().findViewByPosition(pages.getCurrentItem());
        page.findViewById(com.dalrario.kwik.detail.R.id.comment_entry_view).performClick();
        Pages.waitFor(() -> CommentDialogFragment.FACTORY.findFragment(detail) != null
                && CommentDialogFragment.FACTORY.findFragment(detail).getView() != null);
        View panel = CommentDialogFragment.FACTORY.findFragment(detail).getView();
        Pages.waitFor(() -> panel.findViewById(R.id.recycler_view) != null
                && !texts(panel.findViewById(R.id.recycler_view)).isEmpty());
        return panel.findViewById(R.id.recycler_view);
    }

    private static View commentBox(PhotoDetailActivity detail) {
        return CommentDialogFragment.FACTORY.findFragment(detail).getView().findViewById(R.id.comment_publish_title);
    }

    /** Sends what the input page holds, and hands its result back to the page that opened it. */
    private static void send(Activity from, CommentInputActivity input) {
        AbstractCommentInputBinding binding = DataBindingUtil.findBinding(input.findViewById(R.id.editor));
        binding.sendButton.performClick();
        Pages.run(100);
        assertTrue(input.isFinishing());
        shadowOf(from).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /** The texts of the comments the list shows, top to bottom. */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_comment_content);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
