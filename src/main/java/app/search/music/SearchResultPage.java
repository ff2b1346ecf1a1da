/*
 * Base class for search result list fragments. Subclasses supply the paged collection, which must
 * also listen to search tracking, and this class feeds it the current search. onSearchRequest
 * stores the keyword, source, tab type and search id, forwards them to the tracking listener,
 * refreshes, and posts a KeywordRequest event. createPresenter replays any stored search into a
 * newly created collection, so a search that arrives before the collection exists is not lost. A
 * ScrollTopHandler condition scrolls the list to the top whenever a keyword is set.
 */
package app.search.music;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import g.m.d.search.event.KeywordRequest;
import app.search.listener.SearchKeywordProvider;
import app.search.listener.SearchRequestListener;
import app.search.listener.SearchTrackListener;
import app.search.util.SearchViews;
import ui.refresh.RefreshRecyclerFragment;
import ui.recycler.condition.Condition;
import ui.recycler.condition.LoadingCheck;
import ui.recycler.condition.NetworkErrorCheck;
import ui.recycler.condition.NoContentCheck;
import ui.recycler.condition.NotAttachedCheck;
import ui.recycler.condition.StateCheck;
import app.paging.model.PagedCollection;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchResultPage<T> extends RefreshRecyclerFragment<T> implements SearchRequestListener, SearchKeywordProvider {

  public String searchId;
  public String keyword;
  public int tabType;
  public String source;
  public SearchTrackListener trackListener;

  @androidx.annotation.NonNull
  @Override
  public PagedCollection<?, T> createPresenter() {
    PagedCollection<?, T> pageList = newPageList();
    // A collection that does not implement SearchTrackListener fails creation outright, because
    // every later search reaches it only through trackListener.
    if (pageList instanceof SearchTrackListener) {
      trackListener = (SearchTrackListener) pageList;
    } else {
      throw new ExceptionInInitializerError("Search page list must implement SearchPageList");
    }
    // The replay happens only with a non-empty keyword. searchId is passed through
    // onTrackSuggestWord.
    if (!TextUtils.isEmpty(keyword)) {
      trackListener.onTrackSuggestWord(searchId);
      trackListener.onTrackKeyword(keyword);
      trackListener.onTrackInputMethod(tabType);
      trackListener.onTrackInputSource(source);
    }
    return pageList;
  }

  @androidx.annotation.NonNull
  @Override
  public List<Condition> createPageLists(Bundle savedInstanceState) {
    // Conditions are added in this fixed order, with ScrollTopHandler last.
    List<Condition> conditions = new ArrayList<>();
    conditions.add(new NotAttachedCheck(this));
    conditions.add(new NoContentCheck(this));
    conditions.add(new NetworkErrorCheck(this));
    conditions.add(new StateCheck(this));
    conditions.add(new LoadingCheck(this));
    conditions.add(new ScrollTopHandler());
    return conditions;
  }


  /**
   * 创建pagerList , search tag必须实现trackListener
   */
  public abstract PagedCollection<?, T> newPageList();


  public String getKeyword() {
    return keyword;
  }

  public int getTabType() {
    // The stored tabType is converted by SearchViews.getTypeCode instead of being returned raw.
    return SearchViews.getTypeCode(tabType);
  }

  /**
   * Returns null by default. Subclasses override it to supply a decoration, which
   * addItemDecoration adds on each onViewCreated.
   */
  public RecyclerView.ItemDecoration createItemDecoration() {
    return null;
  }

  public final void addItemDecoration() {
    RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
    if (itemDecoration != null) {
      getRecyclerView().addItemDecoration(itemDecoration);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    addItemDecoration();
  }

  /**
   * 处理滚动到顶请求
   */
  public class ScrollTopHandler implements Condition {
    @Override
    public boolean test(int changeType) {
      // With no keyword the test passes without scrolling. With a keyword it jumps to position 0
      // and returns false.
      if (TextUtils.isEmpty(keyword)) {
        return true;
      } else {
        getRecyclerView().scrollToPosition(0);
        return false;
      }
    }
  }


  @Override
  public void onSearchRequest(String keyword, String source, int tabType, String searchId) {
    this.searchId = searchId;
    this.keyword = keyword;
    this.tabType = tabType;
    this.source = source;
    // Before createPresenter has run, trackListener is null, so the values are only stored and no
    // refresh happens. createPresenter replays them later.
    if (trackListener != null) {
      trackListener.onTrackSuggestWord(searchId);
      trackListener.onTrackKeyword(keyword);
      trackListener.onTrackInputMethod(tabType);
      trackListener.onTrackInputSource(source);
      refresh();
    }
    // KeywordRequest is posted with this page's tag in both cases, even when no refresh ran.
    EventBus.getDefault().post(new KeywordRequest(getPageTag()));
  }


}
