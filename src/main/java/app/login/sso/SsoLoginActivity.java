/*
 * Base screen for single sign-on pages, where each exit path sets an activity result and then
 * finishes, with cancel and failure both returning RESULT_CANCELED.
 */
package app.login.sso;

import android.content.Intent;
import android.util.Log;

import com.dalrario.kwik.R;
import com.dalrario.kwik.login.sso.exception.SSOCancelException;
import com.dalrario.kwik.util.ToastUtil;

import app.page.ThemedPageActivity;

public abstract class SsoLoginActivity extends ThemedPageActivity {
	// -- action --/////////////////////////////////////////////////////////////
	public void finishWithResult(int resultCode, Intent data) {
		setResult(resultCode, data);
		finish();
	}

	public void cancelLogin() {
		ToastUtil.normal(R.string.cancel);
		// The stack trace of a fresh SSOCancelException fills the same "exception" extra that
		// failLogin uses, so callers read both cases the same way.
		finishWithResult(RESULT_CANCELED, new Intent().putExtra("exception", Log.getStackTraceString(new SSOCancelException())));
	}

	public void failLogin(Throwable error) {
		error.printStackTrace();
		ToastUtil.error(R.string.login_failed_prompt);
		finishWithResult(RESULT_CANCELED, new Intent().putExtra("exception", Log.getStackTraceString(error)));
	}
}
