/*
 * Runs the search screen: a SearchLayout input bar with a back button, an assist area for history
 * and suggestions, and a result area for recommendations and result tabs. A separate
 * FragmentSwitcher manages each area. onViewCreated binds the views, builds both switchers, loads
 * hot-word hints and then applies the search parameters from the launching intent. The
 * SearchLayout callbacks pick what is visible: typing shows suggestions, clearing shows history,
 * and submitting hides the assist area and sends the query to the results tab.
 * WatermarkHelper.isEnabledByDefault() decides whether a recommend page exists and which fragment
 * each switcher shows first.
 */
package g.m.d.search;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.network.rx.ResponseMapper;
import app.fragment.BaseFragment;
import app.page.BackPressListener;
import app.feed.model.ContactsPermissionGrantedEvent;
import app.experiment.WatermarkHelper;
import app.model.response.HotWordPage;
import app.media.util.PermissionHelper2;
import app.search.result.SearchLogger;
import search.recommend.ui.RecommendFragment;
import app.search.music.SearchResultTabsFragment;
import search.service.SearchApi;
import app.search.suggest.SearchSuggestFragment;
import app.theme.view.ThemeViews;
import app.common.ui.ResourceUtils;

import com.dalrario.kwik.module.impl.search.SearchIntentParams;
import com.dalrario.kwik.search.R;
import com.dalrario.kwik.search.widget.SearchLayout;

import app.network.scheduler.RxSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SearchFragment extends BaseFragment implements BackPressListener, View.OnClickListener, SearchLayout.SearchListener {

    public ImageView backButton;
    public SearchLayout searchLayout;

    public View assistLayout;
    public FragmentSwitcher assistSwitcher;
    public FragmentSwitcher resultSwitcher;

    /**
     * Kept so onDestroyView can cancel the hot-word request before its callback touches
     * searchLayout on a destroyed view.
     */
    private Disposable hotWordsDisposable;

    @Override
    public String getPageTag() {
        return super.getPageTag();
    }

    @Override
    public boolean onBackPressed() {
        // SearchLayout decides whether it consumes the back press. The boolean it returns is
        // passed on unchanged.
        return searchLayout.handleBackPressed();
    }

    public int getPageId() {
        return 210;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        searchLayout.clearFocus();
    }

    @Override
    public void onDestroyView() {
        // Disposing and clearing the reference here means a recreated view starts with no pending
        // callback.
        if (hotWordsDisposable != null) {
            hotWordsDisposable.dispose();
            hotWordsDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // ContactsPermissionGrantedEvent is posted only when READ_CONTACTS is already granted; no permission is
        // requested here.
        if (PermissionHelper2.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
            EventBus.getDefault().post(new ContactsPermissionGrantedEvent());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must come first because setupFragments hands searchLayout to the history and
        // suggestion fragments. handleIntentParams comes last because it calls the result
        // switcher.
        bindViews(view);
        setupBackButton();

        loadHotWords();
        handleIntentParams();
    }

    public final void setupBackButton() {
        backButton.setOnClickListener(this);
        // Both fragment switchers are built here, as part of setting up the back button.
        setupFragments();
    }

    public final void setupFragments() {
        Map<String, Fragment> resultFragmentMap = new HashMap<>();
        // With the flag off, there is no recommend fragment, so every showRecommend call is
        // ignored by the switcher.
        if (WatermarkHelper.isEnabledByDefault()) {
            resultFragmentMap.put("SearchRecommendFragment", new RecommendFragment());
        }
        resultFragmentMap.put("SearchResultTabFragment", new SearchResultTabsFragment());
        resultSwitcher = new FragmentSwitcherImpl(getChildFragmentManager(), R.id.search_container_layout);
        // With the flag on, the results area starts on the recommend page. With it off, the
        // default tag is null, so the results area starts with every fragment hidden.
        resultSwitcher.init(resultFragmentMap, WatermarkHelper.isEnabledByDefault() ? "SearchRecommendFragment" : null);

        Map<String, Fragment> assistFragmentMap = new HashMap<>();
        g.m.d.search.history.SearchHistoryFragment historyFragment = new g.m.d.search.history.SearchHistoryFragment();
        historyFragment.setPresenter(searchLayout);
        SearchSuggestFragment suggestFragment = new SearchSuggestFragment();
        suggestFragment.setPresenter(searchLayout);
        assistFragmentMap.put("SearchHistoryFragment", historyFragment);
        assistFragmentMap.put("SearchSuggestFragment", suggestFragment);
        assistSwitcher = new FragmentSwitcherImpl(getChildFragmentManager(), R.id.search_assist_layout);
        // The defaults mirror the results area. With the flag on, the assist area starts with
        // nothing shown; with it off, it starts on history.
        assistSwitcher.init(assistFragmentMap, WatermarkHelper.isEnabledByDefault() ? null : "SearchHistoryFragment");
    }

    public final void loadHotWords() {
        // Hot words load only when isEnabledByDefault() is true and isDisabledFeatureD() is true.
        // Any other combination returns at once.
        if (!WatermarkHelper.isEnabledByDefault() || !WatermarkHelper.isDisabledFeatureD()) {
            return;
        }

        hotWordsDisposable = SearchApi.getService().getHotWords(0).map(new ResponseMapper<>())
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(new Consumer<HotWordPage>() {
                    @Override
                    public void accept(HotWordPage hotWordPage) throws Exception {
                        // Each keyword is copied into the array in the page's order. An empty list
                        // gives an empty hints array.
                        String[] hotWords = new String[hotWordPage.mHotWords.size()];
                        for (int i = 0; i < hotWordPage.mHotWords.size(); i++) {
                            hotWords[i] = hotWordPage.mHotWords.get(i).mKeyword;
                        }

                        searchLayoutOf(SearchFragment.this).setSearchHints(hotWords);
                    }
                });
    }

    public static SearchLayout searchLayoutOf(SearchFragment f) {
        return f.searchLayout;
    }

    @Override
    public void onSearchClosed(boolean fromBack) {
        // With the flag off, onKeywordCleared makes the assist area visible again. So closing
        // search then ends on the history list rather than an empty area.
        assistLayout.setVisibility(View.GONE);
        if (WatermarkHelper.isEnabledByDefault()) {
            showRecommend(null);
        } else {
            onKeywordCleared();
        }
    }

    public final void bindViews(View root) {
        backButton = root.findViewById(R.id.search_back_btn);
        ThemeViews.setIconDrawable(backButton, R.drawable.ic_titlebar_close);
        searchLayout = root.findViewById(R.id.search_layout);
        searchLayout.setSearchListener(this);
        searchLayout.setSearchHint(ResourceUtils.getString(R.string.search));
        assistLayout = root.findViewById(R.id.search_assist_layout);
    }

    public final void handleIntentParams() {
        Activity activity = getActivity();
        // getActivity() is not checked for null. This relies on the method being called from
        // onViewCreated, while the fragment is attached.
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        SearchIntentParams params = (SearchIntentParams) intent.getParcelableExtra("search_intent_params");
        // If the parameters, tab id or keyword is missing, no search runs. With the flag on, the
        // recommend page is shown; otherwise the keyboard opens.
        if (params == null || TextUtils.isEmpty(params.mTabId) || TextUtils.isEmpty(params.mKeyword)) {
            if (WatermarkHelper.isEnabledByDefault()) {
                showRecommend(null);
            } else {
                searchLayout.showKeyboard();
            }
            return;
        }

        Bundle bundle = new Bundle();
        // The tab id reaches the results fragment as the "select_tab_id" argument, merged in by
        // switchTo.
        bundle.putString("select_tab_id", params.mTabId);
        showSearchResult(bundle);

        // These calls run in order: focus is simulated as gained, the keyword is filled in, then a
        // search is submitted with the intent's source. This mirrors what the user does by hand.
        searchLayout.onFocusChange(searchLayout, true);
        searchLayout.setSearchKeyword(params.mKeyword);
        searchLayout.submitSearch(params.mSource, 5);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_back_btn) {
            // SearchLayout gets the back press first. Only when it does not consume it does the
            // activity finish.
            if (!searchLayout.handleBackPressed()) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onKeywordCleared() {
        // The assist area is shown and switched to history. The history fragment is then refreshed
        // with an empty keyword.
        assistLayout.setVisibility(View.VISIBLE);
        showSearchResult(null);
        showHistory(null);
        assistSwitcher.updateResults("SearchHistoryFragment", "", null, 2, "");
    }

    public final void showRecommend(Bundle bundle) {
        resultSwitcher.switchTo("SearchRecommendFragment", bundle);
    }

    public final void showSearchResult(Bundle bundle) {
        resultSwitcher.switchTo("SearchResultTabFragment", bundle);
    }

    public final void showSuggest(Bundle bundle) {
        assistSwitcher.switchTo("SearchSuggestFragment", bundle);
    }

    public final void showHistory(Bundle bundle) {
        assistSwitcher.switchTo("SearchHistoryFragment", bundle);
    }

    public final void showResult(String keyword, String inputSource, int inputMethod, String suggestWord) {
        // A submission can arrive after the fragment has been detached. In that case it is
        // dropped.
        if (!isAdded()) {
            return;
        }
        resultSwitcher.updateResults("SearchResultTabFragment", keyword, inputSource, inputMethod, suggestWord);
    }

    @Override
    public void onKeywordChanged(String input) {
        assistLayout.setVisibility(View.VISIBLE);
        showSuggest(null);
        // Suggestions are refreshed on every keyword change, with the current input.
        assistSwitcher.updateResults("SearchSuggestFragment", input, null, 3, "");
    }

    @Override
    public void onSearchSubmitted(String keyword, String inputSource, int inputMethod, String suggestWord) {
        // A submission with input method 2 is logged as a history click, which is the same code
        // onKeywordCleared sends to the history fragment.
        if (inputMethod == 2) {
            SearchLogger.logClickHistory();
        }

        // Hiding the assist area uncovers the result container below it.
        assistLayout.setVisibility(View.GONE);
        showResult(keyword, inputSource, inputMethod, suggestWord);
    }

}
