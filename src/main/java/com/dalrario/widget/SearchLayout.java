/*
 * Search bar that wires three children found by ID after inflation: a back view, a text field and
 * a clear button. Each edit stores the trimmed keyword and shows the clear button only when it is
 * non-empty. The keyboard's search action, clear and back are broadcast to every listener in the
 * list, and performSearch writes the keyword back, moves the cursor to the end and hides the
 * keyboard before notifying.
 */
package com.dalrario.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.KeyboardUtils;

import java.util.List;

public class SearchLayout extends RelativeLayout implements TextView.OnEditorActionListener, TextWatcher {

  public View backView;
  public BackPressedEditText editText;
  public View clearView;
  public String keyword;

  public List<SearchListener> listeners;

  public interface SearchListener {
    void onBack();

    void onClear();

    void onSearch(String keyword);
  }

  public SearchLayout(Context context) {
    this(context, null);
  }

  public SearchLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setFocusable(true);
    setFocusableInTouchMode(true);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    // The inflated layout must contain these three IDs, and the text field must be a
    // BackPressedEditText for the cast.
    backView = findViewById(R.id.search_back_view);
    backView.setOnClickListener(view -> notifyBack());

    editText = (BackPressedEditText) findViewById(R.id.search_edit_text);
    editText.setOnEditorActionListener(this);
    editText.addTextChangedListener(this);

    clearView = findViewById(R.id.search_clear_view);
    clearView.setVisibility(GONE);
    clearView.setOnClickListener(view -> clearSearch());
  }

  @Override
  public boolean onEditorAction(TextView view, int action, KeyEvent keyEvent) {
    if (EditorInfo.IME_ACTION_SEARCH == action) { // 软键盘上的搜索提示,非搜索框中的提示
      // keyword is already trimmed. An empty field searches nothing, but the action is still
      // consumed.
      performSearch(keyword);
      return true;
    }
    return false;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // "  cat " becomes "cat", and input of only spaces counts as empty.
    keyword = editable != null ? editable.toString().trim() : "";
    clearView.setVisibility(TextUtils.isEmpty(keyword) ? GONE : View.VISIBLE);
  }

  public final void notifyBack() {
    // listeners is public and starts null; until something sets it, every notify call does
    // nothing.
    if (listeners != null) {
      for (SearchListener listener : listeners) {
        listener.onBack();
      }
    }
  }

  public final void notifyClear() {
    if (listeners != null) {
      for (SearchListener listener : listeners) {
        listener.onClear();
      }
    }
  }

  public final void notifySearch(String keyword) {
    if (listeners != null) {
      for (SearchListener listener : listeners) {
        listener.onSearch(keyword);
      }
    }
  }

  public final void clearSearch() {
    clearView.setVisibility(GONE);
    // Setting "" runs afterTextChanged, which empties keyword before onClear is sent.
    editText.setText("");
    notifyClear();
  }

  public final void performSearch(String text) {
    if (TextUtils.isEmpty(text)) {
      return;
    }
    keyword = text;
    // setText runs afterTextChanged, which trims again: performSearch(" cat ") shows " cat " but
    // sends "cat".
    editText.setText(keyword);
    editText.setSelection(editText.getText().length());
    // The cast requires the view's context to be an Activity.
    KeyboardUtils.hideKeyboard((Activity) getContext());
    notifySearch(keyword);
  }
}
