/*
 * Turns a Throwable into user feedback. showError tries a fixed chain of handlers, each returning
 * true once it has dealt with the error, and falls back to a generic toast chosen by connectivity.
 * Server errors are KwaiException, either thrown directly or as the direct cause of a
 * RuntimeException. Code 109 goes to handleLoginExpired, which shows a relogin dialog only while
 * showReloginDialog is true. relogin logs out and opens the login page over the current activity.
 */
package app.media.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.exception.CancelException;
import com.dalrario.retrofit.model.KwaiException;
import com.xyz.library.inject.module.ModuleManager;

import com.app.main.plugin.api.login.LoginModule;
import app.design.bottomdialog.ThemedDialogFragment;
import app.page.ThemedPageActivity;
import app.tab.AppContext;
import app.util2.DialogUtils;
import app.util2.NetworkErrorUtils;
import app.util2.NetworkUtils;
import app.util2.StringUtils2;

import java.io.FileNotFoundException;

import org.json.JSONException;

/**
 * 统一处理异常
 */
public final class ErrorHandler {

  /**
   * Cleared after the first relogin dialog so repeated 109 errors do not stack dialogs; while it
   * is false, handleLoginExpired returns false.
   */
  public static boolean showReloginDialog = true;

  public static boolean isCancelError(Throwable throwable) {
    return throwable instanceof CancelException;
  }

  /**
   * Returns true and shows the toast only when NetworkErrorUtils classifies the throwable as a
   * network failure.
   */
  public static boolean handleNetworkError(Throwable throwable) {
    if (NetworkErrorUtils.isNetworkException(throwable)) {
      ToastUtil.error(R.string.network_unavailable);
      return true;
    }
    return false;
  }

  public static void showError(Throwable throwable) {
    if (throwable == null) {
      return;
    }
    // The stack trace is printed even for cancellations, which then end silently.
    throwable.printStackTrace();
    // Order matters: cancellations come first so they show nothing, and server errors come before
    // the network, JSON and storage checks, so a wrapped KwaiException gets its own handling.
    try {
      // 取消异常
      if (isCancelError(throwable)) return;

      // 服务异常
      if (handleKwaiError(throwable)) return;

      // 网络异常
      if (handleNetworkError(throwable)) return;

      // Json解析异常
      if (handleJsonError(throwable)) return;

      // 存储异常
      if (handleStorageError(throwable)) return;

      // 通用异常
      ToastUtil.error(NetworkUtils.isConnected() ? R.string.service_unavailable : R.string.network_unavailable);
    } catch (Throwable tr) {
      // A failure inside a handler, such as a toast or dialog error, is printed instead of
      // reaching the caller.
      tr.printStackTrace();
    }
  }

  public static boolean handleJsonError(Throwable throwable) {
    if (throwable instanceof JSONException) {
      ToastUtil.normal(R.string.data_invalid);
      return true;
    }
    return false;
  }

  /**
   * Once a KwaiException is found this always returns true, so showError stops here even when no
   * toast is shown.
   */
  public static boolean handleKwaiError(Throwable throwable) {
    KwaiException error = null;
    if (throwable instanceof KwaiException) {
      error = (KwaiException) throwable;
    } else if (throwable instanceof RuntimeException) {
      if (throwable.getCause() instanceof KwaiException) {
        error = (KwaiException) throwable.getCause();
      }
    }
    if (error == null) {
      return false;
    }
    int errorCode = error.getErrorCode();
    String errorMessage = error.getMessage();
    // This check receives the unwrapped error, so a login-expired error wrapped in a
    // RuntimeException is recognized as well.
    if (handleLoginExpired(error, null)) {
      return true;
    }
    // Codes 13, 705, 63 and 64 are consumed without any message.
    if (errorCode == 13) {
      return true;
    } else if (errorCode == 705 || errorCode == 63 || errorCode == 64) {
      return true;
    }
    // Other codes show the server's message; an empty message shows nothing but still counts as
    // handled.
    if (!TextUtils.isEmpty(errorMessage)) {
      ToastUtil.error(errorMessage);
    }
    return true;
  }

  /**
   * Matches on message text as well as type, so a wrapped IO error whose message carries the errno
   * name is still caught. The checks run in order: no space, then read-only, then missing file.
   */
  public static boolean handleStorageError(final Throwable throwable) {
    String message = StringUtils2.toStringOrEmpty(throwable.getMessage());
    // ENOSPC counts only on a class whose simple name is ErrnoException, while the longer text
    // counts on any type.
    if ((throwable.getClass().getSimpleName().equalsIgnoreCase("ErrnoException") && message.contains("ENOSPC"))
        || message.contains("No space left on device")) {
      ToastUtil.error(R.string.no_space);
      return true;
    }
    if (message.contains("EROFS")) {
      ToastUtil.error(R.string.storage_invalid);
      return true;
    }
    if (throwable instanceof FileNotFoundException
        || message.contains("ENOENT")
        || message.contains("No such file or directory")) {
      ToastUtil.error(R.string.file_not_found);
      return true;
    }
    return false;
  }

  /**
   * Acts only on a KwaiException with code 109; a non-null view is an error page whose retry_btn
   * is turned into a relogin button.
   */
  public static boolean handleLoginExpired(final Throwable throwable, final View view) {
    // 登录
    if (!(throwable instanceof KwaiException)) return false;
    KwaiException error = (KwaiException) throwable;
    if (error.getErrorCode() != 109) {
      return false;
    }
    final ThemedPageActivity activity = AppContext.getCurrentActivity();
    // Without a current activity no dialog is shown; the retry button may still change, but the
    // method returns false.
    boolean showDialog = showReloginDialog && activity != null;
    if (showDialog) {
      ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder();
      builder.setTitleRes(R.string.alert_info);
      builder.setMessage(throwable.getMessage());
      // Every way out of the dialog logs out; only the positive button also opens login.
      builder.setNegativeButtonRes(R.string.cancel, dialog -> {
        ModuleManager.getModule(LoginModule.class)
            .logout()
        ;
      });
      builder.setPositiveButtonRes(R.string.relogin, dialog -> {
        ModuleManager.getModule(LoginModule.class)
            .logout()
        ;
        relogin();
      });
      builder.setOnCancelListener(dialog -> {
        ModuleManager.getModule(LoginModule.class)
            .logout()
        ;
      });
      DialogUtils.showDialog(activity, builder.create());
      showReloginDialog = false;
    }
    // If the view has no retry_btn, findViewById returns null, and the resulting exception is
    // caught and printed.
    if (view != null) {
      try {
        TextView retryBtn = view.findViewById(R.id.retry_btn);
        retryBtn.setText(R.string.relogin);
        retryBtn.setOnClickListener(v -> relogin());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Reports whether a dialog was shown rather than whether the code was 109; when the dialog is
    // suppressed, handleKwaiError falls through to its toast.
    return showDialog;
  }

  /**
   * Does nothing without a current activity.
   */
  public static void relogin() {
    // 跳转到登录界面
    final ThemedPageActivity activity = AppContext.getCurrentActivity();
    if (activity == null) {
      return;
    }
    // Logs out before starting the login page with the "RE_LOGIN" source; the dialog's positive
    // button also logs out first, so logout runs twice on that path.
    ModuleManager.getModule(LoginModule.class)
        .logout()
    ;
    activity.startActivity(ModuleManager.getModule(LoginModule.class)
        .createLoginIntent("RE_LOGIN", null)
    );
    activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
  }
}
