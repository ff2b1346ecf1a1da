/*
 * Runs the share variant of the picker, where the selected users are sent along with typed text
 * and a preview image. On bind it registers on the EventBus, loads the image from model.text, and
 * hooks the keyboard/panel helpers to the panel layout and text box. Each AtUserRefreshEvent
 * updates the send button label and shows the send area only while users are selected. A click
 * returns RESULT_OK with a copy of the selection and the typed text, then finishes the activity.
 */
package app.atuser.page.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.AtUserResult;

import app.atuser.event.AtUserRefreshEvent;
import app.atuser.item.data.AtUserItemData;
import app.atuser.item.params.AtUserAdapterParams;
import app.core.presenter.Presenter2;
import app.page.ThemedPageActivity;
import app.util2.KeyboardUtils;
import app.util2.ObjectUtils;
import app.common.ui.ResourceUtils;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AtUserSharePresenter extends Presenter2<AtUserItemData, AtUserAdapterParams> {
  public KPSwitchFSPanelFrameLayout panelLayout;
  public EditText shareText;
  public KwaiImageView shareImage;
  public View sendLayout;
  public TextView doneButton;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    panelLayout = findChildView(R.id.text_panel_layout);
    shareText = findChildView(R.id.share_text);
    shareImage = findChildView(R.id.share_image);
    sendLayout = findChildView(R.id.send_layout);
    doneButton = findChildView(R.id.done);
    // The send area starts hidden and only the refresh event can show it.
    sendLayout.setVisibility(View.GONE);
  }

  @Override
  public void onDestroy2() {
    super.onDestroy2();
    // Unregisters only when the matching register in onBind2 can have run.
    if (isModelBound()) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onBind2(@androidx.annotation.NonNull AtUserItemData model, @androidx.annotation.NonNull AtUserAdapterParams callback) {
    super.onBind2(model, callback);
    if (!isModelBound()) {
      EventBus.getDefault().register(this);
    }
    shareImage.setImageUrl(model.text);
    doneButton.setOnClickListener(v -> {
      ThemedPageActivity listConfig = callback.listConfig;
      Intent intent = new Intent();
      AtUserResult result = new AtUserResult();
      result.items = new ArrayList<>(callback.users);
      // The typed share text travels back in the result's cursor field.
      result.cursor = shareText.getText().toString();
      intent.putExtra(Intent.EXTRA_RETURN_RESULT, result);
      listConfig.setResult(Activity.RESULT_OK, intent);
      listConfig.finish();
    });

    // The activity and panel are handed to the keyboard helper; keyboard show and hide needs no
    // handling of its own here.
    KeyboardUtil.attach(getContext3().listConfig, panelLayout, new KeyboardUtil.OnKeyboardShowingListener() {
      @Override
      public void onKeyboardShowing(boolean shown) {
        // Keyboard visibility changes need no handling here.
      }
    });
    // No switch view is passed; when the panel is shown the text box gives up focus, and when it
    // hides the box takes focus back.
    KPSwitchConflictUtil.attach(panelLayout, null, shareText, new KPSwitchConflictUtil.SwitchClickListener() {
      @Override
      public void onClickSwitch(View view, boolean shown) {
        if (shown) {
          shareText.clearFocus();
        } else {
          shareText.requestFocus();
        }
      }
    });
    shareText.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        shareText.requestFocus();

        // A keyboard height of 0 means no keyboard is up, so it is shown after 300 ms and the long
        // click is consumed; otherwise false lets the default long-click behaviour run.
        if (KeyboardUtils.getKeyboardHeight() == 0) {
          KeyboardUtils.showSoftInputAfterDelay(shareText, 300);
          return true;
        } else {
          return false;
        }
      }
    });

    updateSendButton();
  }

  public final void updateSendButton() {
    List<AtUserInfo> users = getContext3().users;
    int size = ObjectUtils.isEmpty3(users) ? 0 : users.size();
    // Same count rule as the done button, e.g. model count 0 with 4 selected gives "(4/10)", and
    // it is disabled when nothing is selected.
    doneButton.setText(ResourceUtils.getString3(R.string.send) + "(" + (getModel().count + size) +
        "/" + 10 + ")");
    doneButton.setEnabled(size > 0);
  }

  public final void updateSendLayoutVisibility() {
    List<AtUserInfo> users = getContext3().users;
    int size = ObjectUtils.isEmpty3(users) ? 0 : users.size();
    // Visible only when the selection is non-empty, otherwise gone.
    sendLayout.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AtUserRefreshEvent event) {
    updateSendButton();
    updateSendLayoutVisibility();
  }
}
