/*
 * Edits the display name and clears the field's focus when the window's visible frame returns to
 * its earlier bottom. onViewAttached finds the field, records the visible-frame bottom on first
 * focus and registers a global layout listener, which onDestroy2 removes. A tap on the row refuses
 * an empty name and shows a tip dialog for verified accounts. saveNickname sends a changed name to
 * the server, stores the name from the response in Me and broadcasts a ProfileUpdatedEvent.
 */
package app.profile.edit;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.inject.module.ModuleManager;

import app.common.ui.ResourceUtils;
import app.net.retrofit.NetworkServices;
import app.webutil.WebUrls;
import app.webutil.WebUrlBuilder;
import app.design.bottomdialog.ThemedDialogFragment;
import app.model.response.UserInfoUpdateResponse;
import app.user.util.UserPropertiesKt;
import app.feed.model.ProfileUpdatedEvent;
import app.media.util.ErrorHandler;
import app.page.ThemedPageActivity;
import app.profile.track.ProfileEditTracker;
import app.util2.DialogUtils;
import app.util2.ObjectCache;
import app.util2.SpecialCharUtils;
import app.errorhandling.ErrorLogConsumer;
import app.network.rx.ResponseMapper;
import app.profile.api.ProfileServiceProvider;
import app.webview.data.WebViewIntentFactory;
import app.log.StackTraceLogger;
import match.result.ApiResponse;
import app.network.scheduler.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

public class NicknameEditor extends EditItemBase implements ViewTreeObserver.OnGlobalLayoutListener {

  public EditText nicknameText;
  /**
   * Bottom of the visible display frame captured at the first focus. It is 0 until then and is not
   * updated afterwards.
   */
  public int keyboardBottom;

  @Override
  public void onBind(Object object, Object callerContext) {
    super.onBind(object, callerContext);
    nicknameText.setText(Me.getInstance().getName());
  }

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    nicknameText = getView2().findViewById(R.id.nickname);
    nicknameText.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        if (keyboardBottom <= 0) {
          keyboardBottom = getKeyboardTop();
        }
        ProfileEditTracker.trackNameInput();
      }
    });
    nicknameText.getViewTreeObserver().addOnGlobalLayoutListener(this);
    getView2().setOnClickListener(v -> {
      if (TextUtils.isEmpty(nicknameText.getText())) {
        ToastUtil.normal(R.string.nickname_empty_prompt);
        return;
      }
      if (UserPropertiesKt.isVerified(Me.getInstance())) {
        showEditTipDialog("nickname");
      }
    });
  }

  @Override
  public void onDestroy2() {
    super.onDestroy2();
    if (nicknameText != null) {
      // The null check covers destruction before onViewAttached ran.
      nicknameText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
  }

  public final int getKeyboardTop() {
    Rect rect = new Rect();
    ((ThemedPageActivity) getViewContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    // The bottom edge of the window area left visible by system windows such as the soft keyboard.
    return rect.bottom;
  }

  public boolean isNicknameEmpty() {
    return TextUtils.isEmpty(nicknameText.getText().toString());
  }

  public boolean isNicknameChanged() {
    return !TextUtils.equals(nicknameText.getText(), Me.getInstance().getName());
  }

  public boolean isNicknameValid() {
    return SpecialCharUtils.isEmptyOrSpecial(nicknameText.getText().toString());
  }

  public final void notifyUserUpdated() {
    ObjectCache.put(0, 1);
    EventBus.getDefault().post(new ProfileUpdatedEvent());
  }

  /**
   * Returns true when the name is unchanged or was saved, and false only when the request failed.
   */
  public boolean saveNickname() {
    if (isNicknameChanged()) {
      try {
        // blockingFirst blocks the calling thread until the server answers or the call fails.
        ApiResponse<UserInfoUpdateResponse> response = NetworkServices.getApiService().changeUserName(nicknameText.getText().toString()).blockingFirst();
        UserInfoUpdateResponse userInfo = response.getData();
        Me me = Me.getInstance();
        me.flushEdits();
        me.setName(userInfo.mUserName);
        me.commitEdits();
        String toastText = userInfo.mSuccessMessage;
        // The server's success message is shown only when it is non-empty.
        if (!TextUtils.isEmpty(toastText)) {
          ToastUtil.normal(toastText);
        }
        notifyUserUpdated();
        return true;
      } catch (Throwable e) {
        StackTraceLogger.logStackTrace(e);
        ErrorHandler.showError(e);
        return false;
      }
    } else {
      return true;
    }
  }

  public void showEditTipDialog(String type) {
    ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder();

    builder.setMessage(ResourceUtils.getString(R.string.v_user_edit_tip));
    builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), v -> {
      v.dismiss();
    });
    builder.setPositiveButton(ResourceUtils.getString(R.string.contact_us), v -> {
      v.dismiss();
      int cs_id = 90041;
      // Same flow as in IntroEditor: the feedback page opens only when the lookup returns items.
      ProfileServiceProvider.getService().getUserInfo("" + cs_id)
          .map(new ResponseMapper<>())
          .observeOn(RxSchedulers.AppSchedulers)
          .subscribe(
              userInfo -> {
                if (userInfo.getItems() != null && !userInfo.getItems().isEmpty()) {
                  WebViewIntentParams webViewIntentParams = new WebViewIntentParams(WebUrlBuilder.buildH5Url(WebUrls.feedbackUrl, 5), "ks://feedback");
                  getViewContext().startActivity(ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(webViewIntentParams));
                }
              }, new ErrorLogConsumer()
          );
    });

    ThemedDialogFragment mDialog = builder.create();
    DialogUtils.showDialog((ThemedPageActivity) getViewContext(), mDialog);
  }

  @Override
  public void onGlobalLayout() {
    if (nicknameText.hasFocus() && keyboardBottom > 0) {
      // Example: the bottom is recorded as 2000 at focus. If the frame shrinks to 1200 nothing
      // happens, and when a later layout brings it back to 2000 the field loses focus. Before any
      // focus keyboardBottom is 0, so this check is skipped.
      boolean keyboardShow = keyboardBottom == getKeyboardTop();
      if (keyboardShow) {
        nicknameText.clearFocus();
      }
    }
  }

}
