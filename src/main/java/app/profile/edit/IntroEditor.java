/*
 * Edits the profile biography text. onViewAttached finds the field and the counter, starts a
 * 200-character length watch and registers with EventBus so that a ClearFocusEvent drops focus;
 * onDestroy2 unregisters. onBind fills the field from Me and, when the launching intent asks for
 * it, focuses the field and opens the keyboard. Verified accounts get a tip dialog instead of
 * editing. saveIntro sends changed text to the server and updates Me.
 */
package app.profile.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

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
import app.user.util.UserPropertiesKt;
import app.feed.model.ProfileUpdatedEvent;
import app.media.util.ErrorHandler;
import app.page.ThemedPageActivity;
import app.profile.file.ClearFocusEvent;
import app.profile.track.ProfileEditTracker;
import app.util2.KeyboardUtils;
import app.util2.StringUtils2;
import app.util2.ObjectCache;
import app.util2.DialogUtils;
import app.errorhandling.ErrorLogConsumer;
import app.network.rx.ResponseMapper;
import app.profile.api.ProfileServiceProvider;
import app.webview.data.WebViewIntentFactory;
import app.log.StackTraceLogger;
import app.network.scheduler.RxSchedulers;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IntroEditor extends EditItemBase {

  public EditText introText;
  public TextView limitCountText;

  @Override
  public void onBind(Object object, Object callerContext) {
    super.onBind(object, callerContext);
    introText.setText(Me.getInstance().getText());

    Intent intent = ((ThemedPageActivity) getViewContext()).getIntent();
    // The extra defaults to false, so focus and the keyboard are only forced when the caller set
    // it; the keyboard is requested 250 ms later.
    boolean focus = intent.getBooleanExtra("focus_desc_edit_text", false);
    if (focus) {
      introText.setFocusable(true);
      introText.setFocusableInTouchMode(true);
      introText.requestFocus();
      KeyboardUtils.showSoftInputAfterDelay(introText, 250);
    }
  }

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    EventBus.getDefault().register(this);
    introText = getView2().findViewById(R.id.intro_text);
    limitCountText = getView2().findViewById(R.id.limit_count_text);
    watchIntroLength();
    introText.setOnFocusChangeListener((view, focused) -> {
      // For a verified account, gaining focus opens the tip dialog and focus is cleared at once,
      // so the text cannot be edited. The input is still tracked below, because focused stays true
      // in this callback.
      if (UserPropertiesKt.isVerified(Me.getInstance()) && focused) {
        showEditTipDialog("normal");
        introText.clearFocus();
      }
      if (focused) {
        ProfileEditTracker.trackBiographyInput();
      }
    });
    introText.setOnClickListener(v -> {
      ProfileEditTracker.trackBiographyInput();
    });
  }

  @Override
  public void onDestroy2() {
    super.onDestroy2();
    EventBus.getDefault().unregister(this);
  }

  public boolean isIntroChanged() {
    return !TextUtils.equals(introText.getText(), Me.getInstance().getText());
  }

  public final void notifyUserUpdated() {
    ObjectCache.put(0, 1);
    EventBus.getDefault().post(new ProfileUpdatedEvent());
  }

  public void saveIntro() {
    String intro = StringUtils2.toStringOrEmpty(introText.getText());
    // The request is skipped when the text matches Me's.
    if (!TextUtils.equals(intro, Me.getInstance().getText())) {
      try {
        NetworkServices.getApiService().changeUserData("user_text", intro).blockingFirst();
        // Me is updated with the text that was sent, not with a value from the response.
        Me.getInstance().setText(intro);
        notifyUserUpdated();
      } catch (Throwable e) {
        // On failure Me keeps its old text, and the error is logged and shown.
        StackTraceLogger.logStackTrace(e);
        ErrorHandler.showError(e);
      }
    }
  }

  public final void watchIntroLength() {
    introText.addTextChangedListener(new TextWatcher() {
      public CharSequence lastText;
      public int selectionStart;
      public int selectionEnd;

      @Override
      @SuppressLint("SetTextI18n")
      public void afterTextChanged(Editable s) {
        // The counter shows the current length against the limit of 200, for example "57/200".
        limitCountText.setText(s.length() + "/" + 200);
        selectionStart = introText.getSelectionStart();
        selectionEnd = introText.getSelectionEnd();
        // Past 200 characters, a toast names the limit and the range from one before the selection
        // start up to the selection end is removed. With the cursor at 201 after typing,
        // delete(200, 201) drops the character just typed. The text is then set back into the
        // field and the cursor moved to the saved start.
        if (lastText.length() > 200) {
          ToastUtil.normal(R.string.char_length_limit, 200);

          s.delete(selectionStart - 1, selectionEnd);
          int tempSelection = selectionStart;
          introText.setText(s);
          introText.setSelection(tempSelection);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Keeps the text reported before each change for the limit check in afterTextChanged.
        lastText = s;
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
    });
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
      // Looks up the user info for the fixed id. The feedback web page opens only when the
      // response holds at least one item, and errors go to ErrorLogConsumer.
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

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ClearFocusEvent event) {
    // Guards against an event delivered while introText is not yet set.
    if (introText != null) {
      introText.clearFocus();
    }
  }

}
