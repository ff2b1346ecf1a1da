/*
 * Pages search results for a keyword, requesting 30 items per call from the search service and
 * mapping each response through ResponseMapper. The search context arrives through the
 * SearchTrackListener callbacks. The keyword sets the query, and the input method sets tabType,
 * which getTrackPosition reports back.
 */
package app.search.elrerix;

import com.dalrario.kwik.model.ElreRix;

import app.paging.PagedListLoader;
import app.model.response.ElreRixPage;
import search.service.SearchApi;
import app.search.listener.SearchTrackListener;
import app.network.rx.ResponseMapper;
import io.reactivex.Observable;

import java.util.List;

/**
 * 人脸魔法列表数据源
 */
public class ElreRixPageList extends PagedListLoader<ElreRixPage, ElreRix> implements SearchTrackListener {
  public String keyword;
  public int tabType;

  @Override
  public Observable<ElreRixPage> createNetworkSource() {
    // The cursor is null when a fresh fetch is needed or no page has loaded yet, so that request
    // starts from the beginning. Later calls continue from the last response's cursor.
    String cursor = needsFetch() || getResponse() == null ? null : getResponse().getCursor();
    // Page size is fixed at 30. The keyword must be set through onTrackKeyword before the first
    // load, or the request carries a null keyword.
    return SearchApi.getService().searchElreRix(keyword, 30, cursor)
            .map(new ResponseMapper<>());
  }

  @Override
  public void mergeResponse(ElreRixPage elreRixPage, List<ElreRix> items) {
    super.mergeResponse(elreRixPage, items);
  }

  @Override
  public int getTrackPosition() {
    // Returns the value last passed to onTrackInputMethod, or zero before any call.
    return tabType;
  }

  @Override
  public void onTrackInputMethod(int inputMethod) {
    this.tabType = inputMethod;
  }

  /**
   * The search keyword arrives through onTrackKeyword. onTrackInputSource and onTrackSuggestWord
   * ignore their values.
   */
  @Override
  public void onTrackKeyword(String keyword) {
    this.keyword = keyword;
  }

  @Override
  public void onTrackInputSource(String inputSource) {

  }

  @Override
  public void onTrackSuggestWord(String suggestWord) {

  }
}
