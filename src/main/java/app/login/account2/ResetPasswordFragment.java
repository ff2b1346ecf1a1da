/*
 * Reset-password page. The user enters an account in mPhoneView, a new password and a verification
 * code, and can request the code with the send button. Done posts a RetrieveEvent, and
 * buildResultBundle validates the three fields and returns them. A successful send starts a
 * countdown in mCountDown that relabels and re-enables the send button when it ends, while a
 * failed send re-enables the inputs. onDestroyView cancels the timer and reports which fields were
 * filled.
 */
package app.login.account2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.util.TextChecker;
import com.dalrario.widget.SafeEditText;

import app.account.verify.VerifyCodeManager;
import app.common.ui.DensityUtils;
import app.config.DrawableBuilder;
import app.core.AppSession;
import app.core.ModelPreferenceHelper;
import app.errorhandling.ErrorLogConsumer;
import app.login.account.BaseLoginFragment;
import g.m.d.f1.analytics.LoginEventReporter;
import app.common.core.login.event.RetrieveEvent;
import app.model.response.NoopResponse;
import app.util2.AttrUtils;
import app.util2.KeyboardUtils;
import app.util2.StringUtils2;

import drawable.state.GradientBuilder;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Page used to confirm identity and change a email account's password
 */
public class ResetPasswordFragment extends BaseLoginFragment
        implements View.OnClickListener
{

    public TextView mDoneButton;
    public TextView mSendCodeButton;

    public SafeEditText mPhoneView;
    public SafeEditText mPasswordView;
    public EditText mVerifyCodeEdit;

    /**
     * Created in onViewCreated; onDestroyView calls cancelTimer on it, so it must exist by the
     * time the view is destroyed.
     */
    public VerifyCodeManager mCountDown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_reset_email_password_layout, container, false);
    }

    @SuppressLint("NewApi")
    public final void initViews(View container)
    {
        mDoneButton = container.findViewById(R.id.done_btn);
        mDoneButton.setBackground(DrawableBuilder.roundedRect(R.color.color_7547ff, DensityUtils.dpToPx(22.0F)).build());
        mDoneButton.setOnClickListener((v)->EventBus.getDefault().post(new RetrieveEvent()));

        mPhoneView = container.findViewById(R.id.phone_edit);
        mPasswordView = container.findViewById(R.id.password_edit);
        mVerifyCodeEdit = container.findViewById(R.id.verify_code);

        mSendCodeButton = container.findViewById(R.id.send_code_btn);

        GradientBuilder sendBackground = DrawableBuilder.roundedRect(R.color.color_1affffff, DensityUtils.dpToPx(100.0F));
        sendBackground.withStrokeResWidth(AttrUtils.getResourceId(container.getContext(), R.attr.login_account_send_border_color), DensityUtils.dpToPx(1.0F));
        mSendCodeButton.setBackground(sendBackground.build());
        mSendCodeButton.setOnClickListener(this);
    }

    public final void reportInputs()
    {
        // Each field that is not empty logs its own event, all with the argument 172.
        if (mPhoneView.length() > 0)
        {
            LoginEventReporter.logRetrievePhoneInput(172);
        }

        if (mPasswordView.length() > 0)
        {
            LoginEventReporter.logRetrieveAuthCodeInput(172);
        }

        if (mVerifyCodeEdit.length() > 0)
        {
            LoginEventReporter.logRetrieveAuthCodeInputAgain(172);
        }

    }

    @Override
    public void onDestroyView()
    {
        mCountDown.cancelTimer();
        reportInputs();
        super.onDestroyView();
    }

    /**
     * True until the first send attempt; after that, a send counts toward logRetrieveResend.
     */
    public boolean mFirstSend = true;
    /**
     * On a failed send, the error is logged and the code field and send button are enabled again,
     * undoing the disable in sendVerifyCode.
     */
    public final Consumer<Throwable> mOnSendError = new ErrorLogConsumer()
    {
        @Override
        public void accept(Throwable throwable) throws Exception
        {
            super.accept(throwable);
            mVerifyCodeEdit.setEnabled(true);
            mSendCodeButton.setEnabled(true);
        }
    };

    public final Consumer<NoopResponse> mOnSendCodeSuccess = new Consumer<NoopResponse>()
    {
        @Override
        public void accept(NoopResponse noopResponse) throws Exception
        {
            mSendCodeButton.setEnabled(false);
            // The countdown length comes from getPhonecodeInterval(). A tick with 30 left shows
            // "30s", and onFinish restores the reget label and enables the button again.
            mCountDown.startTimer(ModelPreferenceHelper.getPhonecodeInterval(), new VerifyCodeManager.CodeTimerListener()
            {
                @Override
                public void onTick(int seconds)
                {
                    mSendCodeButton.setText(seconds + "s");
                }

                @Override
                public void onFinish()
                {
                    mSendCodeButton.setText(R.string.reget);
                    mSendCodeButton.setEnabled(true);
                }
            });
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        mCountDown = new VerifyCodeManager();

        mPhoneView.requestFocus();
        mPhoneView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mPasswordView.setTransformationMethod(new PasswordTransformationMethod());

        // Open keyboard for typing the email
        KeyboardUtils.showSoftInputMaybeDelayed(mPhoneView, true);

        // Pre-fill the phone field
        fillSavedPhone();
    }

    @Override
    public Bundle buildResultBundle() throws TextChecker.InvalidTextException
    {
        final String phoneNumber = mPhoneView.getText().toString();
        // Checks run in order: empty account, empty password, empty code, then a password shorter
        // than 6 characters. The first failure throws InvalidTextException and no bundle is built;
        // for example, a five-character password with the other fields filled fails at the length
        // check.
        TextChecker.checkText(phoneNumber, R.string.phone_empty_prompt);

        final String password = mPasswordView.getText().toString();
        TextChecker.checkText(password, R.string.password_empty_prompt);

        final String verifyCode = mVerifyCodeEdit.getText().toString();
        TextChecker.checkText(verifyCode, R.string.verification_code_empty_prompt);

        // Check the password length
        TextChecker.check(new TextChecker.Checker<Integer>()
        {
            @Override
            public boolean isInvalid(Integer integer)
            {
                return integer < 6;
            }
        }, password.length(), R.string.pro_check_password_illegal_prompt);

        Bundle bundle = new Bundle();
        bundle.putString("account", phoneNumber);
        bundle.putString("password", password);
        bundle.putString("verify_code", verifyCode);
        return bundle;
    }

    @Override
    public String getPageName()
    {
        return "MAIL_LOGIN";
    }

    @Override
    public String getStepName()
    {
        return "RESET_PASSWORD";
    }

    @Override
    public void reportPageDuration(int totalDurationMs, boolean isCompleted)
    {
    }

    /**
     * Pre-fills the phone field from the app session
     */
    public final void fillSavedPhone()
    {
        // An absent token becomes an empty string, leaving the field empty with the cursor at 0.
        // Otherwise the cursor goes after the last character.
        String phoneNumber = StringUtils2.toStringOrEmpty(AppSession.getSessionToken());
        mPhoneView.setText(phoneNumber);
        mPhoneView.setSelection(phoneNumber.length());
    }

    @SuppressLint("CheckResult")
    public void sendVerifyCode()
    {
        // An empty account makes checkText throw. The exception is only printed, so no request is
        // sent and the button state is unchanged.
        try {
            final String phoneAccount = StringUtils2.toStringOrEmpty(mPhoneView.getText());

            // Check that the account is not empty
            TextChecker.checkText(phoneAccount, R.string.email_empty_prompt);

            // The button is disabled right after subscribing. It becomes enabled again through
            // mOnSendError or the countdown's onFinish.
            mCountDown.requestEmailCode2(phoneAccount, 4).subscribe(mOnSendCodeSuccess, mOnSendError);
            // A resend is logged only when the button is still enabled and an earlier send has
            // happened.
            if (mSendCodeButton.isEnabled() && !mFirstSend)
            {
                LoginEventReporter.logRetrieveResend(172);
            }
            mFirstSend = false;
            mVerifyCodeEdit.setText("");

            // Disable the send button while the request runs
            mSendCodeButton.setEnabled(false);

        } catch (TextChecker.InvalidTextException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view)
    {
        // Only the send-code button uses this listener; the done button has its own lambda.
        if (view.getId() == R.id.send_code_btn)
        {
            sendVerifyCode();
        }
    }
}
