/*
 * Adapter for a list of AtUserInfo rows. It stores the two lists from AtUserAdapterParams in state
 * slots 0 and 1. Every row, whatever its view type, is inflated from at_user_item and bound by a
 * new AtUserItemPresenter.
 */
package app.atuser.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;

import app.atuser.item.AtUserItemPresenter;
import app.atuser.item.params.AtUserAdapterParams;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.util2.ViewUtils;

public class AtUserAdapter extends BaseItemAdapter<AtUserInfo> {
  /**
   * The row presenters read these same slot numbers back through getExtra2, so the lists are in
   * place before any row binds.
   */
  public AtUserAdapter(AtUserAdapterParams params) {
    // extra 0: selected users, extra 1: positions that show a category header
    setState(0, params.users);
    setState(1, params.selectedIndices);
  }

  @Override
  public ItemPresenter<AtUserInfo> createPresenter(int viewType) {
    return new AtUserItemPresenter();
  }

  @Override
  public View createView(ViewGroup parent, int viewType) {
    return ViewUtils.inflate(parent, R.layout.at_user_item);
  }
}
