/*
 * Hosts the picker list, reading its AtUserParams from the "key_params" argument. onCreateView
 * inflates the layout for the user id and attaches the title bar presenter group;
 * onActivityCreated then fills the shared item data and adapter params and binds them, so attach
 * always comes before bind. After each successful page load it recomputes where each category
 * begins and refreshes the adapter.
 */
package app.atuser2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.module.impl.atuser.AtUserParams;

import app.atuser.adapter.AtUserAdapter;
import app.atuser.item.data.AtUserItemData;
import app.atuser.item.params.AtUserAdapterParams;
import app.atuser.model2.AtUserPageModel;
import app.atuser.page.AtUserPresenterGroup;
import app.core.presenter.Presenter2;
import ui.refresh.RefreshRecyclerFragment;
import app.list.adapter.BaseItemAdapter;
import app.page.ThemedPageActivity;
import app.paging.model.PagedCollection;

import java.util.List;

public class AtUserFragment extends RefreshRecyclerFragment<AtUserInfo> {
  /**
   * Shared item data handed to the presenter group.
   */
  public final AtUserItemData params = new AtUserItemData();
  /**
   * Shared params object given to both the adapter and the presenter group, so the presenters see
   * the activity and selection the list uses.
   */
  public final AtUserAdapterParams state = new AtUserAdapterParams();
  public Presenter2 presenter4;

  public final AtUserParams getParams() {
    return getArguments().getParcelable("key_params");
  }

  public final int getLayoutRes() {
    // User id 0 uses the plain picker layout; any other id uses the share layout with its text and
    // image panel.
    if (getParams().mUserId == 0) {
      return R.layout.fragment_at_user;
    } else {
      return R.layout.share_fragment_at_user;
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    state.listConfig = (ThemedPageActivity) getActivity();
    // The start index sets both the adapter's layout type and the count already in use that the
    // title bar adds to the selection.
    state.layoutType = getParams().mStartIndex;

    params.count = state.layoutType;
    // The keyword becomes model.text, which the share presenter loads as its preview image URL.
    params.text = getParams().mKeyword;
    getAdapter2().setState(2, state.layoutType);
    this.presenter4.bindModel(params, state);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(getLayoutRes(), container, false);
    // The presenter group must exist and be attached here, before onActivityCreated binds it.
    presenter4 = new AtUserPresenterGroup(getParams().mUserId);
    presenter4.attachView(v);
    return v;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Lets the child presenters release their EventBus registrations.
    presenter4.destroy();
  }

  @androidx.annotation.NonNull
  @Override
  public PagedCollection<?, AtUserInfo> createPresenter() {
    return new AtUserPageModel();
  }

  @androidx.annotation.NonNull
  @Override
  public BaseItemAdapter<AtUserInfo> createAdapter() {
    return new AtUserAdapter(state);
  }

  public final void updateCategoryStarts() {
    // Rebuilds the list of positions where a new category starts; with categories A,A,B,B,B,C it
    // becomes 0,2,5, and an empty list leaves it empty.
    final List<Integer> starts = state.selectedIndices;
    starts.clear();
    List<AtUserInfo> users = getPresenter().getItems();
    for (int i = 0, size = users.size(); i < size; i++) {
      AtUserInfo user = users.get(i);
      if (i == 0) {
        starts.add(0);
      } else if (!TextUtils.equals(users.get(i - 1).mCategory, user.mCategory)) {
        starts.add(i);
      }
    }
  }

  @Override
  public void onLoadSuccess(boolean fromRefresh, boolean hasMore) {
    super.onLoadSuccess(fromRefresh, hasMore);
    // Category starts are recomputed before the adapter redraw so headers match the new items.
    updateCategoryStarts();
    getAdapter2().notifyDataSetChanged();
  }
}
