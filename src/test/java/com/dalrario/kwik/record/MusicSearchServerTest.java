package com.dalrario.kwik.record;

import static com.dalrario.kwik.record.RecordShootServerTest.openLibrary;
import static com.dalrario.kwik.record.RecordShootServerTest.recordPage;
import static com.dalrario.kwik.record.RecordShootServerTest.run;
import static com.dalrario.kwik.record.RecordShootServerTest.shown;
import static com.dalrario.kwik.record.RecordShootServerTest.tap;
import static com.dalrario.kwik.record.RecordShootServerTest.use;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.search.data.MusicSearchHistoryConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import g.m.d.search.MusicSearchFragment;
import g.m.d.search.history.HistoryFragment;
import server.Pages;
import server.TestServer;

/**
 * The music library's search page, in a class (so a JVM) of its own: the camera's recording state
 * outlives a test in RecordShootServerTest's JVM, and after its recording test the camera's Music
 * takes no tap.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * The library's search field opens its search page: a keyword searched from the keyboard lists
     * the music it names, whose Use puts it on the camera; the next time the page opens the
     * keyword stands in its history, and a tap on it searches again.
     */
    @Test
    public void aKeywordSearchedInTheLibraryListsItsMusicAndIsKept() throws Exception {
        ActivityController<RecordActivity> host = recordPage();
        RecordActivity page = host.get();
        TextView music = page.findViewById(R.id.switch_music_view);
        View root = page.getWindow().getDecorView();
        openLibrary(page);
        tap(root.findViewById(com.dalrario.kwik.music.R.id.search_text_view));
        EditText keyword = root.findViewById(com.dalrario.kwik.music.R.id.search_edit_text);
        keyword.setText("STEAM");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = root.findViewById(com.dalrario.kwik.music.R.id.search_container_layout);
        use(results, "Slow Steam");
        assertNull(shown(results, "Rivertide"));
        Pages.waitFor(() -> "Slow Steam".contentEquals(music.getText()));
        run(500);
        assertNull(root.findViewById(com.dalrario.kwik.music.R.id.search_text_view));

        openLibrary(page);
        tap(root.findViewById(com.dalrario.kwik.music.R.id.search_text_view));
        View history = root.findViewById(com.dalrario.kwik.music.R.id.search_assist_layout);
        Pages.waitFor(() -> shown(history, "STEAM") != null);
        tap(shown(history, "STEAM"));
        View again = root.findViewById(com.dalrario.kwik.music.R.id.search_container_layout);
        Pages.waitFor(() -> shown(again, "Slow Steam") != null);
        assertNull(shown(again, "Rivertide"));
        // the dialogs' stack is the process's: the page's end takes them off it for the next test
        host.pause().stop().destroy();
    }

    /**
     * The history's view, made again while the history stays (as a detach and an attach make it),
     * still lists what is searched next.
     */
    @Test
    public void theHistorysViewMadeAgainStillListsTheNextSearch() throws Exception {
        ActivityController<RecordActivity> host = recordPage();
        RecordActivity page = host.get();
        View root = page.getWindow().getDecorView();
        openLibrary(page);
        tap(root.findViewById(com.dalrario.kwik.music.R.id.search_text_view));
        FragmentManager children = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MusicSearchFragment).findFirst().get().getChildFragmentManager();
        HistoryFragment history = (HistoryFragment) children.findFragmentById(com.dalrario.kwik.music.R.id.search_assist_layout);
        children.beginTransaction().detach(history).commitNow();
        children.beginTransaction().attach(history).commitNow();
        EditText keyword = root.findViewById(com.dalrario.kwik.music.R.id.search_edit_text);
        keyword.setText("RIVER");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(MusicSearchHistoryConfig.INSTANCE.getHistory().size(), history.mAdapter.getItemCount());
        host.pause().stop().destroy();
    }

    /** The back key, through the window to its focused view, and on to the page if none takes it. */
    private static void back(View root) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        root.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        root.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        run(1000);
    }

    /**
     * Back closes the search page, with its field in use and after a search, and leaves the
     * library open; a second back closes the library, and the record page stays, as it does when
     * a finger closes the library with its Close. The window is out of touch mode, as the host's
     * own input leaves it.
     */
    @Test
    public void backOnTheSearchPageClosesItAndLeavesTheRecordPageOpen() throws Exception {
        ActivityController<RecordActivity> host = recordPage(false);
        RecordActivity page = host.get();
        View root = page.getWindow().getDecorView();
        openLibrary(page);
        tap(root.findViewById(com.dalrario.kwik.music.R.id.search_text_view));
        tap(root.findViewById(com.dalrario.kwik.music.R.id.search_edit_text));
        back(root);
        assertNull(root.findViewById(com.dalrario.kwik.music.R.id.search_edit_text));
        assertNotNull(root.findViewById(com.dalrario.kwik.music.R.id.search_text_view));

        tap(root.findViewById(com.dalrario.kwik.music.R.id.search_text_view));
        EditText keyword = root.findViewById(com.dalrario.kwik.music.R.id.search_edit_text);
        tap(keyword);
        keyword.setText("STEAM");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Pages.waitFor(() -> shown(root, "Slow Steam") != null);
        back(root);
        assertNull(root.findViewById(com.dalrario.kwik.music.R.id.search_edit_text));
        assertNotNull(root.findViewById(com.dalrario.kwik.music.R.id.search_text_view));
        back(root);
        assertNull(root.findViewById(com.dalrario.kwik.music.R.id.search_text_view));
        assertFalse(page.isFinishing());
        openLibrary(page);
        tap(root.findViewById(com.dalrario.kwik.music.R.id.title_button_close));
        Pages.waitFor(() -> root.findViewById(com.dalrario.kwik.music.R.id.search_text_view) == null);
        assertNull(root.findViewById(com.dalrario.kwik.music.R.id.search_text_view));
        assertFalse(page.isFinishing());
        host.pause().stop().destroy();
    }
}
