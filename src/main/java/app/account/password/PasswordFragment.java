/*
 * Shows a password entry screen that either creates a password or enters one, chosen by the
 * show_password argument. newInstance stores the arguments, onCreateView reads them, and
 * onViewCreated binds views and starts keyboard scrolling. The done button validates the text
 * through TextChecker and hands the password to the host activity's TokenListener, which
 * onActivityCreated takes from the activity. The forgot-password link runs the login module for a
 * result and finishes the host with RESULT_OK on success.
 */
package app.account.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dalrario.kwik.account.MultiFunctionEditLayout;
import com.dalrario.kwik.account.R;
import com.dalrario.kwik.account.ScrollViewEx;
import com.dalrario.kwik.util.TextChecker;
import com.xyz.library.inject.module.ModuleManager;

import app.account.gms.KeyboardScroller;
import app.page.ThemedPageActivity;
import app.activity.callback.ResultCallback;
import app.fragment.BaseFragment;
import com.app.main.plugin.api.login.LoginModule;
import app.config.DrawableBuilder;
import app.common.ui.DensityUtils;

public class PasswordFragment extends BaseFragment {
  public MultiFunctionEditLayout editLayout;
  public ScrollViewEx scrollView;
  public TextView forgetButton;
  public TextView titleView;
  public TextView nextButton;
  /**
   * True on the create-password screen: it shows the forgot link, the create title and a NEXT
   * action.
   */
  public boolean showPassword;
  /**
   * Type values 1, 2 and 3 turn on the six-character minimum in getValidatedPassword; other values
   * skip it.
   */
  public int passwordType;
  /**
   * Set on the first edit of any kind, deletions included, and never reset here.
   */
  public boolean hasText;
  /**
   * Null until onActivityCreated runs, so a click before then delivers nothing.
   */
  public TokenListener callback;

  public static PasswordFragment newInstance(boolean showPasswordPrompt, int type) {
    PasswordFragment passwordFragment = new PasswordFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("show_password", showPasswordPrompt);
    bundle.putInt("password_type", type);
    passwordFragment.setArguments(bundle);
    return passwordFragment;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The host activity must implement TokenListener, or this cast throws ClassCastException.
    callback = (TokenListener) getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflateInflater,
      ViewGroup viewGroup, Bundle bundle) {
    super.onCreateView(inflateInflater, viewGroup, bundle);
    Bundle data = getArguments();
    // Without arguments both fields keep their defaults of false and 0, which gives the
    // enter-password screen with no length rule.
    if (data != null) {
      showPassword = data.getBoolean("show_password");
      passwordType = data.getInt("password_type");
    }
    return inflateInflater.inflate(R.layout.fragment_password_layout, viewGroup, false);
  }

  @Override public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    bindViews(view);
    KeyboardScroller scroller = new KeyboardScroller(scrollView);
    // Keeps the lowest visible element above a resized bottom edge: the forgot link when it is
    // shown, otherwise the edit field.
    scroller.watchLayoutChange(isShowPassword() ? forgetButton : editLayout);
  }

  public final boolean isShowPassword() {
    return showPassword;
  }

  public void onForgetClicked() {
    Activity activity = getActivity();
    // A missing or finishing activity makes the click do nothing.
    if (activity != null && !activity.isFinishing()) {
      ThemedPageActivity pageActivity = (ThemedPageActivity) activity;
      // Request code 1 identifies this login call; only a RESULT_OK answer closes the host,
      // passing the success on to its caller.
      ModuleManager.getModule(LoginModule.class).loginForResult(pageActivity, 1, new ResultCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
            pageActivity.setResult(Activity.RESULT_OK);
            pageActivity.finish();
          }
        }
      });
    }
  }

  /**
   * 获取输入的密码并校验是否合法，不合法的输入会抛出异常。
   */
  public String getValidatedPassword() throws TextChecker.InvalidTextException {
    String password = editLayout.getText().toString();
    // An empty entry fails here with the empty-password prompt before the length rule runs.
    TextChecker.checkText(password, R.string.password_empty_prompt);
    TextChecker.check(new TextChecker.Checker<Integer>() {

      @Override
      public boolean isInvalid(Integer passwordLenth) {
        // Example: "abc" with type 2 is rejected, since 3 < 6 and the type is supported; the same
        // text with type 0 passes.
        return passwordLenth < 6 && isSupportedType();
      }
    }, password.length(), R.string.pro_check_password_illegal_prompt);
    return password;
  }

  public final void bindViews(final View view) {
    scrollView = view.findViewById(R.id.adjust_wrapper);
    forgetButton = view.findViewById(R.id.forget_password_button);
    forgetButton.setOnClickListener(v -> onForgetClicked());
    // The forgot link is GONE rather than INVISIBLE, so it takes no layout space on the
    // enter-password screen.
    forgetButton.setVisibility(isShowPassword() ? View.VISIBLE : View.GONE);

    titleView = view.findViewById(R.id.password_title);
    titleView.setText(isShowPassword() ? R.string.pro_create_password_prompt : R.string.pro_enter_password_prompt);
    nextButton = view.findViewById(R.id.next_btn);
    nextButton.setText(R.string.login_done);

    editLayout = view.findViewById(R.id.et_content);
    editLayout.setHint(R.string.input_password_hint);
    editLayout.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT); // 文本密码输入类型
    editLayout.setFunctionTypes(5);
    // The keyboard shows DONE when entering an existing password and NEXT when creating one.
    editLayout.setImeOptions(!isShowPassword() ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
    // Starts disabled because the field is empty; the text watcher below enables it on the first
    // character.
    setNextEnabled(false);
    editLayout.addTextWatcher(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        // Emptying the field disables the button again.
        setNextEnabled(editable.length() > 0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        hasText = true;
      }
    });
    nextButton.setBackground(DrawableBuilder.solidWithRadius(R.color.color_7547ff, DensityUtils.dpToPx(22.0F)).build());
    nextButton.setOnClickListener(v -> {
      try {
        // An invalid password throws before the callback, so the host gets nothing and the
        // exception is only printed.
        String password = getValidatedPassword();
        if (callback != null) {
          callback.onTokenReceived(password);
        }
      } catch (TextChecker.InvalidTextException e) {
        e.printStackTrace();
      }
    });
  }

  /**
   * Each state pairs the enabled flag with a text color, white when enabled and a translucent
   * white when disabled.
   */
  public final void setNextEnabled(boolean enabled) {
    if (enabled) {
      nextButton.setEnabled(true);
      nextButton.setTextColor(getResources().getColor(R.color.color_ffffff));
    } else {
      nextButton.setEnabled(false);
      nextButton.setTextColor(getResources().getColor(R.color.color_45ffffff));
    }
  }

  public final boolean isSupportedType() {
    return passwordType == 1 || passwordType == 2 || passwordType == 3;
  }
}
