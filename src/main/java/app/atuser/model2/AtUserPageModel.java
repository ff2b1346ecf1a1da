package app.atuser.model2;

import com.dalrario.kwik.model.AtUserInfo;

import app.atuser.model.AtUserList;
import app.atuser.service.AtUserApis;
import app.network.rx.ResponseMapper;
import app.paging.PagedListLoader;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AtUserPageModel extends PagedListLoader<AtUserList, AtUserInfo> {
  public List<String> categories = new ArrayList<>();

  @Override
  public Observable<AtUserList> createNetworkSource() {
    AtUserList prev = getResponse();
    // A null cursor fetches the first page. Otherwise loading continues after the previous
    // response's cursor.
    String cursor = (!needsFetch() && prev != null) ? prev.getCursor() : null;
    return AtUserApis.getApi().getUserList(cursor, 20).map(new ResponseMapper<>());
  }

  @Override
  public void mergeResponse(AtUserList res, List<AtUserInfo> items) {
    // items is every loaded user; the page in res is added to it first. Categories are recorded
    // before sorting, so indexOf below never returns -1. A null category counts as its own.
    super.mergeResponse(res, items);
    for (AtUserInfo item : items) {
      if (!categories.contains(item.mCategory)) {
        categories.add(item.mCategory);
      }
    }
    // Stable sort by first-seen category: items A1, B1, A2 become A1, A2, B1.
    Collections.sort(items, (item1, item2) -> {
      return Integer.compare(categories.indexOf(item1.mCategory), categories.indexOf(item2.mCategory));
    });
  }
}
