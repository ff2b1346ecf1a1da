/*
 * Base for a bottom-anchored dialog fragment that shows the comment editor above the soft
 * keyboard. Dialog creation reads parcelled Arguments for the theme and back-key behaviour. View
 * creation inflates the float layout and fills it with the editor of the CommentInputFragment
 * subclass, and window setup then makes the window resize for the keyboard. Keyboard changes reach
 * the listener through dispatchKeyboardMode, which drops repeats using lastKeyboardHeight and
 * currentMode. The static savedMode seeds keyboardMode in each new instance and is written back in
 * f0; h0, q0 and r0 each hide the soft input before going on.
 */
package com.dalrario.kwik.app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.core.app.ui.fragment.BaseDialogFragment;
import base.core.app.ui.fragment.FloatPreDrawListener;
import base.core.app.ui.fragment.FloatTouchListener;
import base.core.app.ui.fragment.recycler.adapter.PublishShareAdapter;
import base.core.app.model.tab.entity.Tab;
import base.core.app.comment.input.editor.EmojiTabAdapter;
import base.core.app.comment.input.editor.InputTextWatcher;
import base.core.app.text.filter.MaxLengthFilter;
import base.core.tab.TabManager;
import base.core.util.ClickUtils;
import base.core.util.DimenUtils;

import com.dalrario.kwik.R;
import com.dalrario.kwik.detail.comment.input.CommentInputFragment;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.widget.BackPressedEditText;

import java.util.Arrays;
import java.util.List;

public abstract class FloatWithKeyboardFragment extends BaseDialogFragment {
  /**
   * Shared by all instances: it holds the last keyboardMode recorded by f0, so a new fragment
   * starts in that mode.
   */
  public static int savedMode;
  public Handler handler = new Handler(Looper.getMainLooper());
  public View placeholderView;
  public Arguments arguments;
  public boolean shown;
  public ViewGroup contentLayout;
  /**
   * Mode last reported to the listener; it differs from keyboardMode while a change has not yet
   * been reported.
   */
  public int currentMode;
  public int keyboardMode = savedMode;
  /**
   * Last height passed to the listener, compared in dispatchKeyboardMode to drop repeated reports.
   */
  public int lastKeyboardHeight;
  public boolean keyboardVisible;
  public KeyboardModeListener modeListener;
  public View rootView;

  // Notifies the listener only when the keyboard height or the mode has changed.
  public static void dispatchKeyboardMode(FloatWithKeyboardFragment fragment, int[] params) {
    if (fragment.modeListener != null) {
      // Only params[1], the keyboard height, is read from the array.
      if (fragment.lastKeyboardHeight != params[1] || fragment.currentMode != fragment.keyboardMode) {
        // Computed before currentMode is overwritten just below, or it would always be false.
        // Example: currentMode 0, keyboardMode 1 and an unchanged height of 600 send a change with
        // changed true; a second call with the same values sends nothing.
        boolean modeChanged = (fragment.currentMode != fragment.keyboardMode);
        fragment.lastKeyboardHeight = params[1];
        fragment.currentMode = fragment.keyboardMode;
        fragment.modeListener.onModeChanged(new KeyboardModeChange(params[1], fragment.currentMode, modeChanged));
      }
    }
  }

  @Override
  public void f0() {
    super.f0();
    KeyboardModeListener listener = this.modeListener;
    if (listener != null) {
      // Reports the current keyboardMode with height -1, without the repeat check that
      // dispatchKeyboardMode applies.
      listener.onModeChanged(new KeyboardModeChange(-1, this.keyboardMode, (this.currentMode != this.keyboardMode)));
    }
    // Stored statically so that the next instance's keyboardMode starts from this value.
    savedMode = this.keyboardMode;
  }

  @Override
  public Dialog g(Bundle savedInstanceState) {
    // Missing arguments fall back to a default Arguments, so later reads of this.arguments never
    // see null.
    this.arguments = this.f_4.getParcelable("ARGUMENTS");
    if (this.arguments == null)
      this.arguments = new Arguments();
    int themeResId = this.arguments.themeResId;
    // A themeResId of 0 is replaced by Kwai_Theme_FloatEdit and the result is written back, so
    // a(2, ...) and o0 get the same theme.
    this.arguments.themeResId = themeResId == 0 ? R.style.Kwai_Theme_FloatEdit : themeResId;
    if (this.arguments.useFloatStyle)
      a(2, this.arguments.themeResId);
    this.o0 = this.arguments.themeResId;
    this.m0 = false;
    i(true);
    Dialog dialog = super.g(savedInstanceState);
    dialog.setCancelable(true);
    // The dialog stays cancelable. With cancelOnBack set, any back key event is consumed here and
    // sent through q0; otherwise returning false keeps the default back handling.
    dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
          if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && this.arguments.cancelOnBack) {
            q0();
            return true;
          }
          return false;
        });
    return dialog;
  }

  @Override
  public void h0() {
    // Hides the keyboard from the view that has focus in the dialog window; the two null checks
    // cover a missing dialog or window.
    if (this.f0_2 != null)
      if ((this.f0_2.getWindow() != null))
        DimenUtils.hideSoftInput(this.f0_2.getWindow().getCurrentFocus());
    this.F = true;
  }

  @Override
  public void j0() {
    super.j0();
    // Marks the fragment shown, then requests focus on the editor before showing the soft input
    // for that same view.
    this.shown = true;
    CommentInputFragment commentInputFragment = (CommentInputFragment)this;
    commentInputFragment.inputEditText.requestFocus();
    DimenUtils.showSoftInput(commentInputFragment.inputEditText, true);
  }

  @Override
  public void q0() {
    if (this.f0_2 != null)
      if ((this.f0_2.getWindow() != null))
        DimenUtils.hideSoftInput(this.f0_2.getWindow().getCurrentFocus());
    // An IllegalStateException from the superclass is printed and swallowed, so callers such as
    // the back-key handler carry on without crashing.
    try {
      super.q0();
    } catch (IllegalStateException illegalStateException) {
      illegalStateException.printStackTrace();
    }
  }

  @Override
  public void r0() {
    if (this.f0_2 != null)
      if ((this.f0_2.getWindow() != null))
        DimenUtils.hideSoftInput(this.f0_2.getWindow().getCurrentFocus());
    // Same keyboard hiding and exception handling as q0.
    try {
      super.r0();
    } catch (IllegalStateException illegalStateException) {
      illegalStateException.printStackTrace();
    }
  }

  @Override
  public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = inflater.inflate(R.layout.float_with_keyboard, container, false);
    this.placeholderView = this.rootView.findViewById(R.id.placeholder);
    // Touches on the placeholder go to FloatTouchListener and the content layout gets a pre-draw
    // listener; both are given this fragment.
    this.placeholderView.setOnTouchListener(new FloatTouchListener(this));
    this.contentLayout = (ViewGroup)this.rootView.findViewById(R.id.content_layout);
    this.contentLayout.getViewTreeObserver().addOnPreDrawListener(new FloatPreDrawListener(this));
    ViewGroup contentLayout = this.contentLayout;
    // The content of this fragment is always the comment editor.
    CommentInputFragment commentInputFragment = (CommentInputFragment)this;
    o.c.a.c_2.c().d(commentInputFragment);
    commentInputFragment.editorView = inflater.inflate(com.dalrario.kwik.detail.R.layout.comment_editor, contentLayout, false);
    commentInputFragment.avatarView = (KwaiImageView)commentInputFragment.editorView.findViewById(com.dalrario.kwik.detail.R.id.avatar_view);
    commentInputFragment.inputEditText = (BackPressedEditText)commentInputFragment.editorView.findViewById(com.dalrario.kwik.detail.R.id.editor);
    commentInputFragment.sendButton = (TextView)commentInputFragment.editorView.findViewById(com.dalrario.kwik.detail.R.id.tv_comment_send);
    commentInputFragment.recyclerView = (RecyclerView)commentInputFragment.editorView.findViewById(com.dalrario.kwik.detail.R.id.input_emoji_recyclerview);
    List<Tab> tabList = TabManager.getTabs();
    // The emoji grid has 8 columns and is shown only when there are tabs. With a null or empty
    // list it is hidden.
    if (tabList != null && tabList.size() != 0) {
      commentInputFragment.recyclerView.setVisibility(View.VISIBLE);
      commentInputFragment.recyclerView.setLayoutManager(new GridLayoutManager(commentInputFragment.P(), 8));
      PublishShareAdapter<Tab> adapter = new EmojiTabAdapter();
      commentInputFragment.recyclerView.setAdapter(adapter);
      adapter.setItems(tabList);
    } else {
      commentInputFragment.recyclerView.setVisibility(View.GONE);
    }
    commentInputFragment.avatarView.bindAvatar(Me.get(), 60);
    ClickUtils.setOnClickListener(commentInputFragment.sendButton, commentInputFragment::submitComment);
    // Keyboard changes sent through modeListener are handed on to the editor's onKeyboardChanged.
    commentInputFragment.modeListener = change -> commentInputFragment.onKeyboardChanged(change);
    CommentInputFragment.Arguments arguments = (CommentInputFragment.Arguments)commentInputFragment.arguments;
    // Hint and initial text come from the subclass arguments, and the send button state is set
    // from the initial text before any typing.
    String hint = arguments.hint;
    String initialText = arguments.initialText;
    commentInputFragment.inputEditText.setHint(hint);
    commentInputFragment.inputEditText.setText(initialText);
    commentInputFragment.updateSendButton(initialText);
    commentInputFragment.inputEditText.setOnBackPressedListener(commentInputFragment::dismissInput);
    commentInputFragment.inputEditText.addTextChangedListener(new InputTextWatcher(commentInputFragment));
    // Replaces any existing filters with a single limit of 255 characters.
    commentInputFragment.inputEditText.setFilters(new InputFilter[] { new MaxLengthFilter(255) });
    // Only when showKeyboard is set does the editor get the enter-key action handler and the
    // newline filter.
    if (((CommentInputFragment.Arguments)commentInputFragment.arguments).showKeyboard) {
      commentInputFragment.inputEditText.setOnEditorActionListener(CommentInputFragment::isEnterKey);
      InputFilter[] filters = commentInputFragment.inputEditText.getFilters();
      // The array grows by one so the newline filter is added after the length filter instead of
      // replacing it. With one existing filter the new array has two, and index 1 holds
      // NewlineFilter.
      InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
      newFilters[filters.length] = new CommentInputFragment.NewlineFilter();
      commentInputFragment.inputEditText.setFilters(newFilters);
    }
    // The editor is added to the layout last, once all listeners and filters are set.
    contentLayout.addView(commentInputFragment.editorView);
    return this.rootView;
  }

  @Override
  public void a(Bundle savedInstanceState) {
    Window window;
    // The dialog is read before super.a runs; the window setup below uses this copy and is skipped
    // when it is null.
    Dialog dialog = this.f0_2;
    super.a(savedInstanceState);
    // The window shrinks above the keyboard.
    this.f0_2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    if (dialog == null) {
      window = null;
    } else {
      window = dialog.getWindow();
    }
    if (window != null) {
      window.setWindowAnimations(R.style.Theme_Slide);
      // The dialog sits at the bottom, centred.
      window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
  }

  /**
   * Value given to KeyboardModeListener. Of the constructor's arguments, only the mode and the
   * changed flag are stored.
   */
  public static final class KeyboardModeChange {
    public final int mode;

    public final boolean changed;

    public KeyboardModeChange(int height, int mode, boolean changed) {
      this.mode = mode;
      this.changed = changed;
    }
  }

  /**
   * Options parcelled under the ARGUMENTS key. Each boolean travels as one byte (1 or 0), and the
   * read order in the Parcel constructor must match writeToParcel exactly, or the values shift
   * into the wrong fields.
   */
  public static class Arguments implements Parcelable {
    /**
     * In new Arguments(), useFloatStyle, autoFocus and showKeyboardOnOpen start true, and the rest
     * start false or 0.
     */
    public boolean useFloatStyle = true;

    public boolean cancelOnBack;

    /**
     * 0 means Kwai_Theme_FloatEdit, which is resolved in g.
     */
    public int themeResId;

    public boolean keepInputOpen;

    public boolean autoFocus = true;

    public boolean showKeyboardOnOpen = true;

    public Arguments() {

    }

    public Arguments(Parcel in) {
      // Any nonzero byte reads as true.
      this.useFloatStyle = (in.readByte() != 0);
      this.cancelOnBack = (in.readByte() != 0);
      this.themeResId = in.readInt();
      this.keepInputOpen = (in.readByte() != 0);
      this.autoFocus = (in.readByte() != 0);
      this.showKeyboardOnOpen = (in.readByte() != 0);
    }

    /**
     * Rebuilds Arguments from the bytes written by writeToParcel, in the same order.
     */
    public static final Creator<Arguments> CREATOR = new Creator<Arguments>() {
          @Override
          public FloatWithKeyboardFragment.Arguments createFromParcel(Parcel parcel) {
            return new FloatWithKeyboardFragment.Arguments(parcel);
          }

          @Override
          public FloatWithKeyboardFragment.Arguments[] newArray(int size) {
            return new FloatWithKeyboardFragment.Arguments[size];
          }
        };

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeByte((byte)(this.useFloatStyle ? 1 : 0));
      dest.writeByte((byte)(this.cancelOnBack ? 1 : 0));
      dest.writeInt(this.themeResId);
      dest.writeByte((byte)(this.keepInputOpen ? 1 : 0));
      dest.writeByte((byte)(this.autoFocus ? 1 : 0));
      dest.writeByte((byte)(this.showKeyboardOnOpen ? 1 : 0));
    }
  }

  /**
   * Set by the subclass as a lambda during view creation and called from dispatchKeyboardMode and
   * f0.
   */
  public interface KeyboardModeListener {
    void onModeChanged(FloatWithKeyboardFragment.KeyboardModeChange change);
  }
}
