/*
 * Floating comment editor. It enables the send button while there is text and inserts text from a
 * TextInsertEvent at the cursor. On submit it hands the text to a CommentSender.SubmitHandler,
 * logging in first when needed, and then clears the box. NewlineFilter strips '\n' from input.
 */
package com.dalrario.kwik.detail.comment.input;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.main.plugin.api.login.LoginModule;

import base.common.app.comment.ui.event.TextInsertEvent;
import base.common.app.comment.ui.sender.CommentSender;
import base.common.app.logging.action.event.ActionLogEvent;
import com.xyz.library.inject.module.ModuleManager;
import base.common.util.CommonUtils;

import com.dalrario.kwik.app.fragment.FloatWithKeyboardFragment;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.widget.BackPressedEditText;

import o.c.a.c_2;
import o.c.a.l_2;

import org.greenrobot.eventbus.ThreadMode;

public class CommentInputFragment extends FloatWithKeyboardFragment {

  public BackPressedEditText inputEditText;

  public KwaiImageView avatarView;

  public TextView sendButton;

  public RecyclerView recyclerView;

  public View editorView;

  public SubmitCallback submitCallback;

  /**
   * Fields are parceled after the superclass's, in the order hint, initialText, showKeyboard; the
   * Parcel constructor must read them back in that same order.
   */
  public static class Arguments extends FloatWithKeyboardFragment.Arguments {
    public static final Parcelable.Creator<Arguments> CREATOR = new Parcelable.Creator<Arguments>() {
      @Override
      public Arguments createFromParcel(Parcel source) {
        return new Arguments(source);
      }

      @Override
      public Arguments[] newArray(int size) {
        return new Arguments[size];
      }
    };
    public String hint;
    public String initialText;
    public boolean showKeyboard;

    public Arguments() {}

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeString(this.hint);
      dest.writeString(this.initialText);
      // Stored as one byte; any non-zero byte reads back as true.
      dest.writeByte(this.showKeyboard ? (byte) 1 : (byte) 0);
    }

    public Arguments(Parcel in) {
      super(in);
      this.hint = in.readString();
      this.initialText = in.readString();
      this.showKeyboard = in.readByte() != 0;
    }
  }

  /**
   * textView and actionId are ignored: an IME action that arrives with a null event returns false,
   * and only a key event with KEYCODE_ENTER returns true.
   */
  public static boolean isEnterKey(TextView textView, int actionId, KeyEvent event) {
    return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
  }

  @Override
  public void b(Bundle savedInstanceState) {
    super.b(savedInstanceState);
    ActionLogEvent logEvent = new ActionLogEvent();
    logEvent.params.action = "SHOW_COMMENT_EDIT";
    logEvent.send();
  }

  /**
   * Enabled and selected always move together; a whitespace-only string such as " " counts as
   * non-empty and turns the button on.
   */
  public final void updateSendButton(String s) {
    if (TextUtils.isEmpty(s)) {
      this.sendButton.setEnabled(false);
      this.sendButton.setSelected(false);
      return;
    }
    this.sendButton.setEnabled(true);
    this.sendButton.setSelected(true);
  }

  @Override
  public void f0() {
    super.f0();
    c_2.c().f(this);
  }

  @l_2(threadMode = ThreadMode.MAIN)
  public void onEvent(TextInsertEvent event) {
    // Inserts at the selection start without replacing any selected range.
    int start = this.inputEditText.getSelectionStart();
    this.inputEditText.getText().insert(start, event.item.text);
  }

  public void dismissInput() {
    q0();
  }

  public void onKeyboardChanged(FloatWithKeyboardFragment.KeyboardModeChange event) {
    // q0 is called only when the change is flagged and the new mode is zero or below.
    if (event.changed && event.mode <= 0) {
      q0();
    }
  }

  /**
   * The argument is unused; null or empty text returns at once and leaves the box as it is.
   */
  public void submitComment(Object ignore) throws Exception {
    Editable edit = this.inputEditText.getText();
    String comment = edit != null ? edit.toString() : null;
    if (!TextUtils.isEmpty(comment)) {
      // Whitespace-only text such as "  " passes the check above but fails this one, so it is not
      // sent yet is still cleared below; the same happens when no callback is set.
      if (this.submitCallback != null && comment.trim().length() > 0) {
        // Any other SubmitCallback implementation fails this cast with ClassCastException.
        CommentSender.SubmitHandler submitCallback = (CommentSender.SubmitHandler) this.submitCallback;
        // The login callback captures comment, so the text sent after login is the text present at
        // submit time, even though the box is cleared right away.
        if (!Me.F().D()) {
          // Not logged in: send the comment once login completes.
          ModuleManager.getModule(LoginModule.class).login(submitCallback.outer.context, "FEED_DETAIL_COMMENT_INPUT",
              CommonUtils.getString(R.string.comment_to_login, new Object[0]),
              (requestCode, resultCode, data) -> submitCallback.submitAfterLogin(comment, submitCallback.comment,
                  submitCallback.fragment, requestCode, resultCode, data));
        } else {
          // send receives outer and the handler's comment but not the typed text, which is placed
          // on outer through pendingText just before the call.
          submitCallback.outer.pendingText = comment;
          CommentSender.send(submitCallback.outer, submitCallback.comment);
          submitCallback.fragment.q0();
        }
      }
      this.inputEditText.setText("");
    }
  }

  /** Removes line breaks from the entered text. */
  public static class NewlineFilter implements InputFilter {
    /**
     * Only '\n' is removed; '\r' and all other characters pass through.
     */
    public final char[] lineBreaks;

    public NewlineFilter() {
      this.lineBreaks = new char[]{'\n'};
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // Returns null, which keeps the input unchanged, when no break is present; otherwise it
      // copies the runs between breaks. Example: "ab\ncd" over 0..5 appends "ab" at i=2, moves
      // index to 3, then appends "cd", giving "abcd".
      int index = start;
      String text = source.toString();
      boolean hasLineBreak = false;
      for (char lineBreak : this.lineBreaks) {
        if (text.indexOf(lineBreak) >= 0) {
          hasLineBreak = true;
          break;
        }
      }
      if (!hasLineBreak) {
        return null;
      }
      SpannableStringBuilder ssb = new SpannableStringBuilder();
      for (int i = start; i < end; i++) {
        char character = source.charAt(i);
        boolean isLineBreak = false;
        for (char lineBreak : this.lineBreaks) {
          if (lineBreak == character) {
            isLineBreak = true;
            break;
          }
        }
        if (isLineBreak) {
          // Skips empty runs, such as the one between two adjacent breaks.
          if (i != index) {
            ssb.append(source.subSequence(index, i));
          }
          index = i + 1;
        }
      }
      if (index < end) {
        ssb.append(source.subSequence(index, end));
      }
      return ssb;
    }
  }

  public interface SubmitCallback {
  }
}
