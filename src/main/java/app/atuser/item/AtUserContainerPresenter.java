/*
 * Makes the whole row a toggle: a click adds the item to the shared list at extra slot 0, or
 * removes it from that list, then redraws every row and posts an AtUserRefreshEvent to EventBus.
 */
package app.atuser.item;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.util.ToastUtil;

import androidx.annotation.NonNull;

import app.atuser.event.AtUserRefreshEvent;
import app.config.DrawableBuilder;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AtUserContainerPresenter extends ItemPresenter<AtUserInfo> {
  @Override
  public void bindItem(@NonNull final AtUserInfo item, @NonNull final ItemViewHolder.HolderContext holderContext) {
    super.bindItem(item, holderContext);
    if (!isModelBound()) {
      getView2().setBackground(DrawableBuilder.colorBuilder(R.color.color_ffffff).build());
    }
    // The listener is set again on every bind so the lambda captures the item now shown in this
    // view; the list itself is read at click time, not at bind time.
    getView2().setOnClickListener(view -> {
      List<AtUserInfo> items = (List<AtUserInfo>) getExtra2(0);
      int index = items.indexOf(item);
      if (index == -1) {
        // at most 10 users in total, minus the ones already selected elsewhere
        int maxSelected = (Integer) getExtra2(2);
        int maxSelect = 10 - maxSelected;
        // Worked example: with 3 in slot 2, maxSelect is 7, so a click when 7 users are already
        // chosen shows the limit toast with 7 and changes nothing.
        if (items.size() >= maxSelect) {
          ToastUtil.normal(R.string.selected_item_count_limit_to_n, maxSelect);
          return;
        }
        items.add(item);
      } else {
        items.remove(index);
      }
      RecyclerView recyclerView = holderContext.getRecyclerView();
      RecyclerView.Adapter adapter = recyclerView.getAdapter();
      // Every row is refreshed, not only this one, because every row's check mark reads the same
      // shared list.
      adapter.notifyItemRangeChanged(0, adapter.getItemCount());
      EventBus.getDefault().post(new AtUserRefreshEvent());
    });
  }
}
