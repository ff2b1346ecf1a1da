/*
 * Draws a row's check mark: a state drawable switches between an unchecked and a checked icon, and
 * the view is marked selected when the list at extra slot 0 contains the row's item.
 */
package app.atuser.item;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;

import androidx.annotation.NonNull;

import app.config.DrawableBuilder;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import drawable.state.StateDrawableBuilder;

import java.util.List;

public class AtUserCheckedPresenter extends ItemPresenter<AtUserInfo> {
  public ImageView checkedView;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    checkedView = (ImageView) findChildView(R.id.checked);
  }

  @Override
  public void bindItem(@NonNull AtUserInfo item, @NonNull ItemViewHolder.HolderContext holderContext) {
    super.bindItem(item, holderContext);
    // The drawable is built only while isModelBound() is false, so rebinding a view keeps its
    // drawable instead of making a new one.
    if (!isModelBound()) {
      StateDrawableBuilder builder = DrawableBuilder
              .stateBuilder(R.drawable.ic_universal_unchecked_24, R.color.color_000000_alpha_24);
      builder.withSelectedDrawableRes(R.drawable.ic_universal_checked_24);
      builder.withEnabled(false);
      builder.withSelected(false);
      Drawable bg = builder.build();
      checkedView.setImageDrawable(bg);
    }
    List<AtUserInfo> items = (List<AtUserInfo>) getExtra2(0);
    // This runs on every bind, so once the container presenter changes the list and refreshes the
    // adapter, each row's mark follows the list; contains relies on AtUserInfo.equals.
    checkedView.setSelected(items.contains(item));
  }
}
