/*
 * Drives the text page the way a caller that waits for a result does. An activity started for a
 * result opens the text page with a Text holding "hello", and the page shows that string in its
 * input. After the input is changed and Done is clicked, the page's result code and intent are
 * handed back to the caller through Robolectric's receiveResult. The caller's callback receives
 * the Text with its leading and trailing whitespace removed.
 */
package com.dalrario.kwik.sticker.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dalrario.kwik.settings.about.AboutUsActivity;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.model.Text;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TextEditActivityTest {

    @Test
    public void anEditedTextStickerGoesBackToTheEditorTrimmed() {
        // resumed, a page is closed by the official-build check of the app start
        AboutUsActivity editor = Robolectric.buildActivity(AboutUsActivity.class).create().start().get();
        Text text = new Text();
        text.setString("hello");
        // The callback adds only on RESULT_OK, so the list's size shows whether an OK result
        // arrived, and its element is the Text that came back.
        List<Text> returned = new ArrayList<>();
        // as the video editor's text sticker opens the text page
        editor.startResultActivity(TextEditActivity.Companion.createIntent(editor, text, false, -1, false, false), 0,
                (requestCode, resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        returned.add(data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT));
                    }
                });
        // getNextStartedActivity removes the started intent from the shadow's queue; the same
        // intent object both builds the page and, at receiveResult, matches the pending request 0
        // so the lambda runs.
        Intent opened = shadowOf(editor).getNextStartedActivity();

        TextEditActivity page = Robolectric.buildActivity(TextEditActivity.class, opened).create().start().get();
        // Runs the tasks posted to the main looper during creation, so the input holds its text
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = page.findViewById(R.id.input_normal);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals("hello", input.getText().toString());

        // Two leading spaces plus a trailing space and newline; the asserted "hello there" shows
        // that both ends are trimmed and the inner space is kept.
        input.setText("  hello there \n");
        page.findViewById(R.id.done_view).performClick();
        assertTrue(page.isFinishing());
        ShadowActivity shadow = shadowOf(page);
        // Delivers the finished page's code and intent to the caller as Android would; without
        // this the callback never runs and the list stays empty.
        shadowOf(editor).receiveResult(opened, shadow.getResultCode(), shadow.getResultIntent());

        // Exactly one result shows that the callback ran once and that the page's result code was
        // RESULT_OK.
        assertEquals(1, returned.size());
        assertEquals("hello there", returned.get(0).getString());
    }
}
