/*
 * Runs the password step of an account flow, where the hosting activity's Account type decides
 * between entering an existing password and creating a new one. initViews sets the title, button
 * label, IME action and forgot-password visibility from that mode. The Next button stays disabled
 * until the field has text, and a click only posts a NextStepEvent on the default EventBus.
 * buildResultBundle validates the text and packs it under "password". reportPageDuration logs the
 * step with mPasswordEdited and mForgetCount, and subclasses supply the source type and the
 * forgot-password action.
 */
package app.login.account;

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
import com.dalrario.kwik.account.ScrollViewEx;
import com.dalrario.kwik.login.R;
import com.dalrario.kwik.util.TextChecker;

import auth.Account;
import app.account.gms.KeyboardScroller;
import app.config.DrawableBuilder;
import app.common.ui.DensityUtils;
import g.m.d.f1.analytics.LoginFunnelStatistics;
import app.core.main.login.event.NextStepEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PasswordFragment extends BaseLoginFragment {
    public ScrollViewEx mScrollView;

    public MultiFunctionEditLayout mEditLayout;
    public TextView mNextButton;
    public TextView mPasswordTitle;
    public TextView mForgetPasswordButton;

    /**
     * Sent as "forgetPassword" in the step log built by reportPageDuration.
     */
    public int mForgetCount = 0;
    /**
     * Set on the first text change and never reset, so the log reports "T" once anything was
     * typed, even if the field was cleared again.
     */
    public boolean mPasswordEdited;


    /**
     * Passed as the source argument of the funnel step event.
     */
    public abstract String getSourceType();
    /**
     * Called from the forgot-password button, which is only visible outside create-password mode.
     */
    public abstract void onForgetPasswordClick();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_password_account_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        KeyboardScroller keyboardHelper = new KeyboardScroller(mScrollView);
        // In create mode the forget button is GONE, so the scroller watches the edit layout
        // instead of the hidden button.
        keyboardHelper.watchLayoutChange(isCreatePasswordMode() ? mEditLayout : mForgetPasswordButton);
    }

    public final void initViews(View root) {
        mScrollView = root.findViewById(R.id.adjust_wrapper);

        mEditLayout = root.findViewById(R.id.et_content);
        mPasswordTitle = root.findViewById(R.id.password_title);
        mForgetPasswordButton = root.findViewById(R.id.forget_password_button);
        mNextButton = root.findViewById(R.id.next_btn);

        mForgetPasswordButton.setOnClickListener(v -> onForgetPasswordClick());
        mForgetPasswordButton.setVisibility(isCreatePasswordMode() ? View.GONE : View.VISIBLE);

        mPasswordTitle.setText(isCreatePasswordMode() ? R.string.pro_create_password_prompt : R.string.pro_enter_password_prompt);

        // Create mode without sign-up (types 2 and 8) gets the sign-up label; type 3 and every
        // enter-mode type get the done label.
        if (isCreatePasswordMode() && !isSignUpMode()) {
            mNextButton.setText(R.string.login_password_sign_up);
        } else {
            mNextButton.setText(R.string.login_done);
        }

        mEditLayout.setHint(R.string.input_password_hint);
        mEditLayout.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEditLayout.setFunctionTypes(5);
        mEditLayout.setImeOptions(isCreatePasswordMode() ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
        // The hosting activity must implement TextView.OnEditorActionListener, or this cast throws
        // ClassCastException.
        mEditLayout.setOnEditorActionListener((TextView.OnEditorActionListener) getActivity());

        // Starts disabled; the watcher re-enables it while the length is above zero, so typing "a"
        // enables it and deleting it disables it again.
        setNextButtonEnabled(false);
        mEditLayout.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPasswordEdited = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                setNextButtonEnabled(s.length() > 0);
            }
        });
        mNextButton.setBackground(DrawableBuilder.solid(R.color.color_7547ff, DensityUtils.dpToPx(22)).build());

        // The click does not read the password; the event's subscriber drives the next step.
        mNextButton.setOnClickListener(v -> EventBus.getDefault().post(new NextStepEvent()));
    }

    /**
     * True for Account types 2, 8 and 3; a missing or finishing activity yields false, so any
     * labels set then fall back to enter-password mode.
     */
    public final boolean isCreatePasswordMode() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        int type = ((Account) getActivity()).getType();
        return type == 2 ||
                type == 8 ||
                type == 3;
    }

    /**
     * Type 3 only, which is also one of the create-mode types.
     */
    public final boolean isSignUpMode() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        int type = ((Account) getActivity()).getType();
        return type == 3;
    }

    @Override
    public Bundle buildResultBundle() throws TextChecker.InvalidTextException {
        String password = mEditLayout.getText().toString();
        TextChecker.checkText(password, R.string.password_empty_prompt);
        TextChecker.check((TextChecker.Checker<Integer>) size -> size < 6
                && isCreatePasswordMode(), password.length(), R.string.pro_check_password_illegal_prompt);
        Bundle bundle = new Bundle();
        // Reads the field a second time; it holds the same text that was just checked.
        bundle.putString("password", mEditLayout.getText().toString());
        return bundle;
    }

    @Override
    public String getStepName() {
        // Types 1 and 4 are reported as entering a password; every other type, including 2, 3 and
        // 8, is reported as creating one.
        Account account = (Account) getActivity();
        int type = account.getType();
        return type == 1
                || type == 4
                ? "ENTER_PASSWORD"
                : "CREATE_PASSWORD";
    }

    @Override
    public void reportPageDuration(int duration, boolean success) {
        Account account = (Account) getActivity();
        String data;
        try {
            JSONObject object = new JSONObject();
            // Produces, for example, {"input":"T","forgetPassword":0}.
            object.put("input", mPasswordEdited ? "T" : "F");
            object.put("forgetPassword", mForgetCount);
            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Falls back to empty data so the step is still logged.
            data = "";
        }
        // This step passes 3 here, while the username step passes 4.
        LoginFunnelStatistics.logStepEvent(account, 3, getSourceType(), success, duration, data);
    }

    /**
     * Enabled state and text colour always change together, so the colour reflects whether the
     * button accepts clicks.
     */
    public final void setNextButtonEnabled(boolean enabled) {
        if (enabled) {
            mNextButton.setEnabled(true);
            mNextButton.setTextColor(getResources().getColor(R.color.color_ffffff));
        } else {
            mNextButton.setEnabled(false);
            mNextButton.setTextColor(getResources().getColor(R.color.color_45ffffff));
        }
    }

}
