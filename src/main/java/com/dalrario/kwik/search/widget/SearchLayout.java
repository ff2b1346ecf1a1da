/*
 * A search bar view that inflates its own box, editor, clear button and rotating hint line. It
 * turns focus changes, typing, the keyboard's search action, clear-button taps and picked
 * suggestions into SearchListener calls. keyword holds the trimmed editor text, and restoreOnBack
 * decides whether handleBackPressed closes the search. closeSearch lowers skipClearNotify so the
 * emptying it causes is not reported as a user clear. Hint rotation reposts itself through
 * ThreadUtils until setSearchHints receives no hints or the view detaches, and child views exist
 * only after onFinishInflate.
 */
package com.dalrario.kwik.search.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dalrario.kwik.search.R;
import com.dalrario.widget.SafeEditText;

import app.experiment.WatermarkHelper;
import app.media.util.SearchHistory;
import app.search.listener.SearchSelectListener;
import app.discover.nav.SearchReporter;
import app.util2.KeyboardUtils;
import app.util2.ObjectUtils;
import app.util2.StringUtils2;
import app.util2.ThreadUtils;
import app.config.DrawableBuilder;
import app.common.ui.ResourceUtils;

public class SearchLayout extends RelativeLayout implements TextView.OnEditorActionListener, View.OnFocusChangeListener, TextWatcher, View.OnClickListener, SearchSelectListener {
    public SafeEditText editor;
    /**
     * Focus sink: giving it focus takes focus from the editor, which fires onFocusChange with
     * hasFocus false.
     */
    public ImageView focusView;
    /**
     * Grows on every rotation and never resets; the hint shown is hintIndex modulo the hint count.
     */
    public int hintIndex;
    public TextSwitcher hintSwitcher;
    // Shows the next search hint and reschedules itself every three seconds.
    public Runnable hintRotator = new Runnable() {
        @Override
        public void run() {
            // The post-increment shows the current slot first, so with three hints the runs show
            // hints 0, 1, 2, then 0 again.
            hintSwitcher.setText(searchHints[hintIndex++ % searchHints.length]);
            // Reads back the switcher's current view, which is the one setText just filled, and
            // logs that text as a hot-search impression.
            SearchReporter.reportShowHotSearch(((TextView) hintSwitcher.getCurrentView()).getText().toString());
            ThreadUtils.postDelayed(this, 3000L);
        }
    };
    public String[] searchHints;
    public ImageView searchIcon;
    public SearchListener listener;
    public String keyword;
    public ViewGroup searchBox;
    /**
     * When true, handleBackPressed consumes the back press by closing the search.
     */
    public boolean restoreOnBack = false;
    public ImageView clearButton;
    /**
     * True means an empty editor is reported through onKeywordCleared; closeSearch sets it to
     * false for one emptying.
     */
    public boolean skipClearNotify = true;

    public interface SearchListener {
        void onKeywordChanged(String keyword);

        void onKeywordCleared();

        void onSearchClosed(boolean fromBack);

        void onSearchSubmitted(String keyword, String inputSource, int inputMethod, String suggestWord);
    }

    public SearchLayout(Context context) {
        super(context);
    }

    public SearchLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SearchLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public SearchLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public void setSearchListener(SearchListener searchListener) {
        this.listener = searchListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the children into this layout, so every view field assigned below stays null
        // until this has run.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_search_box, this);
        setGravity(15);
        this.searchBox = (ViewGroup) findViewById(R.id.search_box);
        this.searchBox.setBackgroundDrawable(DrawableBuilder.roundRect(R.color.color_ffffff, 50.0f).build());
        this.searchIcon = (ImageView) findViewById(R.id.search_icon);
        this.hintSwitcher = (TextSwitcher) findViewById(R.id.textSwitcher);
        this.editor = (SafeEditText) findViewById(R.id.search_editor);
        this.clearButton = (ImageView) findViewById(R.id.search_clear_button);
        this.focusView = (ImageView) findViewById(R.id.search_focus);
        this.editor.setOnFocusChangeListener(this);
        this.editor.setOnEditorActionListener(this);
        this.editor.addTextChangedListener(this);
        this.searchIcon.setImageDrawable(DrawableBuilder.tint(R.drawable.ic_common_searchbar, R.color.color_000000_alpha_20).build());
        this.searchIcon.setVisibility(View.GONE);
        // TextSwitcher builds its two alternating children from this factory, each showing 13dp
        // text in the faint hint color.
        this.hintSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(SearchLayout.this.getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
                textView.setTextColor(ResourceUtils.getColor(R.color.color_000000_alpha_20));
                return textView;
            }
        });
        this.hintSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchReporter.reportClickHotSearch(((TextView) hintSwitcher.getCurrentView()).getText().toString());
                // Moving focus into the editor fires onFocusChange, which hides the hint line.
                editor.requestFocus();
                editor.requestFocusFromTouch();
            }
        });
        this.clearButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_input_del_black));
        this.clearButton.setOnClickListener(this);
    }

    public void setSearchHint(CharSequence hint) {
        this.editor.setHint(hint);
    }

    public void setSearchHints(String[] strArr) {
        setSearchHint("");
        this.searchHints = strArr;
        // An empty array stops rotation instead. A non-empty one restarts it from the current
        // hintIndex.
        if (!ObjectUtils.isEmpty(strArr)) {
            restartHintRotation();
        } else {
            ThreadUtils.removeCallbacks(this.hintRotator);
        }
    }

    public void setSearchKeyword(String keyword) {
        this.keyword = keyword;
        // setText fires afterTextChanged, which overwrites keyword with the trimmed text and
        // reports it to the listener.
        this.editor.setText(keyword);
        this.editor.setSelection(this.editor.getText().length());
    }

    @Override
    public void onItemSelected(String inputSource, int inputMethod, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            setSearchKeyword(keyword);
            this.focusView.requestFocus();
            KeyboardUtils.hideKeyboard((Activity) getContext());
            SearchHistory.addEntry("search_page", this.keyword);
            if (this.listener != null) {
                this.listener.onSearchSubmitted(this.keyword, inputSource, inputMethod, "");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text;
        if (editable != null) {
            text = editable.toString().trim();
        } else {
            text = "";
        }
        this.keyword = text;
        // Whitespace-only input counts as empty: "  " trims to "" and hides the clear button.
        this.clearButton.setVisibility(TextUtils.isEmpty(this.keyword) ? View.GONE : View.VISIBLE);
        if (this.listener != null) {
            if (TextUtils.isEmpty(this.keyword)) {
                // The text cleared by closeSearch() is not reported as cleared.
                if (this.skipClearNotify) {
                    this.listener.onKeywordCleared();
                } else {
                    // Only the one emptying after closeSearch is skipped; resetting here re-arms
                    // the report for the next user clear.
                    this.skipClearNotify = true;
                }
            } else {
                this.listener.onKeywordChanged(this.keyword);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_clear_button) {
            closeSearch(false);
            // This runs after closeSearch, so it overrides any restoreOnBack value set during
            // closeSearch's focus change.
            if (WatermarkHelper.isEnabledByDefault()) {
                this.restoreOnBack = true;
            } else {
                this.restoreOnBack = false;
            }
        }
    }

    public final void closeSearch(boolean fromBack) {
        // Lowered before the setText("") below, so the afterTextChanged it fires resets the flag
        // instead of calling onKeywordCleared.
        this.skipClearNotify = false;
        this.clearButton.setVisibility(View.GONE);
        this.hintSwitcher.setVisibility(View.VISIBLE);
        // Focus leaves the editor before the text is cleared. If the editor had focus, its
        // focus-loss handler still sees the old keyword, reports it through onKeywordChanged and
        // sets restoreOnBack.
        this.editor.clearFocus();
        this.focusView.requestFocus();
        this.editor.setText("");
        KeyboardUtils.hideKeyboard((Activity) getContext());
        // A listener must be set before this runs, because this callback is called without a null
        // check.
        this.listener.onSearchClosed(fromBack);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Ignores focus events once the hosting Activity is finishing; a context that is not an
        // Activity is always handled.
        if (!(view.getContext() instanceof Activity) || !((Activity) view.getContext()).isFinishing()) {
            if (hasFocus) {
                this.hintSwitcher.setVisibility(View.GONE);
                this.editor.requestFocus();
                this.editor.requestFocusFromTouch();
                // Focusing an empty editor reports a clear, and restoreOnBack then follows
                // WatermarkHelper.isEnabledByDefault().
                if (TextUtils.isEmpty(this.keyword) && this.listener != null) {
                    this.listener.onKeywordCleared();
                    if (WatermarkHelper.isEnabledByDefault()) {
                        this.restoreOnBack = true;
                    } else {
                        this.restoreOnBack = false;
                    }
                }
            } else if (!TextUtils.isEmpty(this.keyword)) {
                if (this.listener != null) {
                    this.listener.onKeywordChanged(this.keyword);
                    this.restoreOnBack = true;
                }
                KeyboardUtils.hideKeyboard((Activity) getContext());
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other actions return false, leaving default handling in place.
        if (EditorInfo.IME_ACTION_SEARCH != actionId) {
            return false;
        }
        // The keyboard's search key submits with a null input source and input method 1.
        submitSearch(null, 1);
        return true;
    }

    public void submitSearch(String inputSource, int inputMethod) {
        // Re-reads and trims the editor text, so whitespace-only input submits nothing.
        this.keyword = StringUtils2.toStringOrEmpty(this.editor.getText()).trim();
        if (!TextUtils.isEmpty(this.keyword)) {
            this.focusView.requestFocus();
            KeyboardUtils.hideKeyboard((Activity) getContext());
            SearchHistory.addEntry("search_page", this.keyword);
            if (this.listener != null) {
                this.listener.onSearchSubmitted(this.keyword, inputSource, inputMethod, "");
            }
        }
    }

    public final void restartHintRotation() {
        // Removing first keeps a single rotator chain; two posts without it would run two chains
        // and rotate twice as often.
        ThreadUtils.removeCallbacks(this.hintRotator);
        ThreadUtils.post(this.hintRotator);
    }

    public boolean handleBackPressed() {
        if (!this.restoreOnBack) {
            return false;
        }
        // Clearing the flag after closeSearch discards any value its focus change set, so the next
        // back press returns false and falls through.
        closeSearch(true);
        this.restoreOnBack = false;
        return true;
    }

    public void showKeyboard() {
        if (this.editor != null) {
            this.editor.requestFocus();
            this.editor.requestFocusFromTouch();
            KeyboardUtils.showSoftInputAfterDelay(this.editor, 200);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting hint rotator so it no longer updates this view after
        // detachment.
        ThreadUtils.removeCallbacks(this.hintRotator);
    }
}
