/*
 * Drives the title bar's done button for the picker mode without a share panel. It registers on
 * the default EventBus on the first bind and unregisters on destroy, and each AtUserRefreshEvent
 * on the main thread re-renders the button label and enabled state. A click packs a copy of the
 * selected users into an AtUserResult, returns it with RESULT_OK and finishes the activity.
 */
package app.atuser.page;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.AtUserResult;

import app.atuser.event.AtUserRefreshEvent;
import app.atuser.item.data.AtUserItemData;
import app.atuser.item.params.AtUserAdapterParams;
import app.core.presenter.Presenter2;
import app.page.ThemedPageActivity;
import app.util2.ObjectUtils;
import app.config.DrawableBuilder;
import app.common.ui.ResourceUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AtUserDonePresenter extends Presenter2<AtUserItemData, AtUserAdapterParams> {
  public TextView doneButton;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    doneButton = findChildView(R.id.done);
  }

  @Override
  public void onDestroy2() {
    super.onDestroy2();
    // Pairs with the register in onBind2, so a presenter that was never bound is never
    // unregistered.
    if (isModelBound()) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onBind2(@androidx.annotation.NonNull AtUserItemData model, @androidx.annotation.NonNull AtUserAdapterParams callback) {
    super.onBind2(model, callback);
    if (!isModelBound()) {
      EventBus.getDefault().register(this);
      doneButton.setTextColor(DrawableBuilder.colorState(R.color.color_ff6000).build());
    }
    doneButton.setOnClickListener(v -> {
      ThemedPageActivity listConfig = callback.listConfig;
      Intent intent = new Intent();
      AtUserResult result = new AtUserResult();
      // Copying the list keeps the returned result apart from the live selection list in the
      // callback.
      result.items = new ArrayList<>(callback.users);
      intent.putExtra(Intent.EXTRA_RETURN_RESULT, result);
      listConfig.setResult(Activity.RESULT_OK, intent);
      listConfig.finish();
    });
    updateDoneButton();
  }

  public final void updateDoneButton() {
    List<AtUserInfo> users = getContext3().users;
    // A null or empty selection counts as zero.
    int size = ObjectUtils.isEmpty3(users) ? 0 : users.size();
    // Shows already-counted plus newly selected over a cap of 10; with model count 3 and 2
    // selected the label ends in "(5/10)", and the button is enabled only when at least one user
    // is selected.
    doneButton.setText(ResourceUtils.getString3(R.string.finish) + "(" + (getModel().count + size) +
        "/" + 10 + ")");
    doneButton.setEnabled(size > 0);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AtUserRefreshEvent event) {
    updateDoneButton();
  }
}
