/*
 * Lets the user search for a tag. A search box feeds a SearchTextWatcher, and one container
 * switches between a SearchFragment and a TagResultFragment. showSearchFragment and
 * showResultFragment mirror each other: each creates its own fragment on first use and reuses it
 * afterwards. SearchRunnable brings up the result fragment and reloads it with its query. A
 * Handler is kept so queued work can be cleared in onDestroy, and leaving through back or the back
 * icon returns the name received at launch.
 */
package com.dalrario.kwik.tag.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import shared.core.app.network.page.SearchPageList;
import shared.core.app.tag.search.SearchLengthFilter;
import shared.core.app.tag.search.SearchTextWatcher;
import shared.core.app.tag.search.result.TagResultFragment;
import shared.core.app.tag.search.suggest.SearchFragment;
import shared.core.app.ui.activity.BaseActivity;
import app.config.DrawableBuilder;
import shared.core.kbase.DimenUtils;
import shared.core.paging.list.PageList;
import shared.core.view.ViewUtils;

import com.dalrario.kwik.tag.R;

import d.l.a.j_2;
import d.l.a.k_2;
import d.l.a.q_2;

public class TagSearchActivity extends BaseActivity {
    public ImageView backIcon;
    public ImageView cancelSearchIcon;
    /**
     * Any work posted to this handler is cleared in onDestroy.
     */
    public final Handler handler = new Handler();
    public String searchName;
    public EditText searchEditText;
    public SearchFragment searchFragment;
    public ImageView searchIcon;
    /**
     * A single reusable runnable; run reads query only when it executes, so query must be set
     * before then.
     */
    public final SearchRunnable searchTask = new SearchRunnable(null);
    public TagResultFragment resultFragment;

    public final class SearchRunnable implements Runnable {

        public String query;

        // The watcher argument is not used.
        public SearchRunnable(SearchTextWatcher watcher) {
        }

        @Override
        public void run() {
            // The result fragment is brought up before the query check, so even an empty query
            // switches away from the search fragment, but only a non-empty one triggers a reload.
            TagSearchActivity.showResultFragment(TagSearchActivity.this);
            TagResultFragment fragment = TagSearchActivity.this.resultFragment;
            String keyword = this.query;
            if (!TextUtils.isEmpty(keyword)) {
                PageList pageList = fragment.pageList;
                // Only a SearchPageList is disposed before the keyword changes; a list of any
                // other type is kept and simply refreshed with the new keyword.
                if (pageList instanceof SearchPageList) {
                    pageList.dispose();
                }
                fragment.keyword = keyword;
                fragment.refresh();
            }
        }
    }

    /**
     * Also used by TagCreateActivity; desc may be null, as when this screen is left by back.
     */
    public static Intent createResultIntent(String name, String desc) {
        Intent intent = new Intent();
        intent.putExtra("tag_name", name);
        intent.putExtra("tag_desc", desc);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK (-1) with the name the activity was started with, whatever
        // was typed, and no description.
        setResult(-1, createResultIntent(this.searchName, null));
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tag_search_activity);
        this.searchName = getIntent().getStringExtra("tag_search_name");
        this.searchEditText = (EditText) findViewById(R.id.search_et);
        this.backIcon = (ImageView) findViewById(R.id.title_root);
        this.cancelSearchIcon = (ImageView) findViewById(R.id.cancel_search_iv);
        this.searchIcon = (ImageView) findViewById(R.id.search_icon);
        this.searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        // The length filter runs before the space filter; TextUtils.equals compares content, so
        // only an insert of exactly one space is dropped.
        this.searchEditText.setFilters(new InputFilter[] {new SearchLengthFilter(this, 20, 20), new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                if (TextUtils.equals(source, " ")) {
                    return "";
                }
                return null;
            }
        }});
        this.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 3 is the IME search action.
                if (i != 3) {
                    return false;
                }
                // The search action is consumed even when the box is empty, but the keyboard is
                // hidden only when there is text.
                if (!TextUtils.isEmpty(TagSearchActivity.this.searchEditText.getText())) {
                    DimenUtils.hideSoftInput(TagSearchActivity.this.searchEditText);
                }
                return true;
            }
        });
        ViewUtils.applyStyle(1, this.backIcon);
        ViewUtils.applyStyle(1, this.cancelSearchIcon, (int) R.drawable.ic_universal_error);
        this.searchIcon.setImageDrawable(DrawableBuilder.tinted((int) R.drawable.ic_universal_tag, (int) R.color.color_ff6000).build());
        // 8 is View.GONE, so the clear icon starts hidden; clicking it empties the box, which the
        // text watcher sees as an edit.
        this.cancelSearchIcon.setVisibility(8);
        this.cancelSearchIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TagSearchActivity.this.searchEditText.setText("");
            }
        });
        this.backIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TagSearchActivity.this.onBackPressed();
            }
        });
        // The search fragment comes first, so the result fragment does not exist until a search
        // runs.
        showSearchFragment();
    }

    public final void showSearchFragment() {
        j_2 supportFragmentManager = getSupportFragmentManager();
        // Created once with the same tag_search_name extra that filled searchName, then kept in
        // the field so later calls reuse it.
        if (this.searchFragment == null) {
            this.searchFragment = SearchFragment.newInstance(getIntent().getStringExtra("tag_search_name"));
            q_2 transaction = new d.l.a.a((k_2) supportFragmentManager);
            transaction.a(R.id.fragment_container, this.searchFragment);
            transaction.b();
        }
        // The other fragment gets its own transaction only if it already exists, and the final
        // transaction always targets searchFragment.
        if (this.resultFragment != null) {
            q_2 transaction = new d.l.a.a((k_2) supportFragmentManager);
            transaction.a(this.resultFragment);
            transaction.b();
        }
        q_2 transaction = new d.l.a.a((k_2) supportFragmentManager);
        transaction.c(this.searchFragment);
        transaction.b();
    }

    /**
     * Static so that SearchRunnable can pass the activity in; it follows the same three steps as
     * showSearchFragment with the two fragments' roles swapped.
     */
    public static void showResultFragment(TagSearchActivity activity) {
        j_2 supportFragmentManager = activity.getSupportFragmentManager();
        if (activity.resultFragment == null) {
            activity.resultFragment = new TagResultFragment();
            q_2 transaction = new d.l.a.a((k_2) supportFragmentManager);
            transaction.a(R.id.fragment_container, activity.resultFragment);
            transaction.b();
        }
        if (activity.searchFragment != null) {
            q_2 transaction = new d.l.a.a((k_2) supportFragmentManager);
            transaction.a(activity.searchFragment);
            transaction.b();
        }
        q_2 transaction = new d.l.a.a((k_2) supportFragmentManager);
        transaction.c(activity.resultFragment);
        transaction.b();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on the handler, so nothing
        // queued there runs after the activity is destroyed.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPageName() {
        return "TAG_SEARCH";
    }

    @Override
    public String getPageUrl() {
        return "ks://tag/search";
    }
}
