/*
 * Email step of the login flow. It collects an address and enables the next button only while the
 * field has text. handleBack asks the server once which kind of account the address has, stores
 * the answer in mAccountType and moves on through listener.onNextStep. buildResultBundle validates
 * the address and returns it with that type. mUserInputted and the field text feed the funnel
 * report, and setupPolicyText turns two labels in the policy line into links.
 */
package app.login.account2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dalrario.kwik.account.MultiFunctionEditLayout;
import com.dalrario.kwik.account.ScrollViewEx;
import com.dalrario.kwik.login.R;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.util.TextChecker;
import com.dalrario.retrofit.model.KwaiException;
import com.xyz.library.inject.module.ModuleManager;

import app.login.account.BaseLoginActivity;
import app.account.gms.KeyboardScroller;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.errorhandling.ErrorLogConsumer;
import app.login.account.BaseLoginFragment;
import g.m.d.f1.analytics.LoginEventReporter;
import g.m.d.f1.analytics.LoginFunnelStatistics;
import app.core.main.login.event.NextStepEvent;
import app.login.service.LoginServices;
import app.network.scheduler.RxSchedulers;
import app.ui.loading.LoadingTransformer;
import app.util2.AttrUtils;
import app.webutil.WebUrls;
import app.webview.data.WebViewIntentFactory;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Basic email account login page
 */
public class EmailLoginFragment extends BaseLoginFragment
{

    public MultiFunctionEditLayout mEmailView;

    public TextView mPolicyView;
    public TextView mNextView;

    //email是否已检测过
    public boolean mEmailChecked;
    public ScrollViewEx mScrollView;

    public static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9\\u4e00-\\u9fa5_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");

    /**
     * Stays 0 until a check settles. It becomes 2 when checkEmail succeeds, 1 for error code 503
     * and 3 for error code 11000. buildResultBundle sends it as account_type.
     */
    public int mAccountType = 0;

    /**
     * Set by the text watcher on any change to the field and reported as input T or F in
     * reportPageDuration.
     */
    public boolean mUserInputted = false;

    @Override
    @SuppressLint("CheckResult")
    public boolean handleBack(final NextStepListener listener)
    {

        // Only onViewCreated clears mEmailChecked. After a check has passed, later calls return
        // true without a new request, even if the text has since changed.
        if (!mEmailChecked)
        {
            final String email = mEmailView.getText().toString();
            // The request runs under LoadingTransformer, and its results are observed on
            // RxSchedulers.AppSchedulers before any field or the listener is touched.
            LoginServices.getHttpService().checkEmail(email)
                    .observeOn(RxSchedulers.AppSchedulers)
                    .compose(new LoadingTransformer<>())
                    .subscribe(user ->
                    {
                        mEmailChecked = true;
                        mAccountType = 2;
                        listener.onNextStep();
                    }, new ErrorLogConsumer()
                    {
                        @Override
                        public void accept(Throwable e) throws Exception
                        {
                            // Codes 503 and 11000 count as a settled check with a different
                            // mAccountType. They return before super.accept, so they are not
                            // logged as errors.
                            if (e instanceof KwaiException)
                            {
                                int errorCode = ((KwaiException) e).mErrorCode;
                                if (errorCode == 503)
                                {
                                    mEmailChecked = true;
                                    mAccountType = 1;
                                    listener.onNextStep();
                                    return;
                                }
                                else if (errorCode == 11000)
                                {
                                    mEmailChecked = true;
                                    mAccountType = 3;
                                    listener.onNextStep();
                                    return;
                                }
                                else if (errorCode == 1044 || errorCode == 1045)
                                {
                                    // For 1044 or 1045, the error is logged and the host activity
                                    // is finished if it is still attached. mEmailChecked stays
                                    // false.
                                    super.accept(e);
                                    Activity activity = getActivity();
                                    if (activity != null)
                                    {
                                        activity.finish();
                                    }
                                    return;
                                }
                            }
                            // Any other throwable, including one that is not a server exception,
                            // puts focus back on the field and is logged. mEmailChecked stays
                            // false, so the next call retries.
                            mEmailView.requestFocus();
                            super.accept(e);
                        }
                    });

            // False keeps the user on this page while the request is pending.
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_email_account_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mScrollView = view.findViewById(R.id.adjust_wrapper);
        mEmailView = view.findViewById(R.id.et_content);
        mPolicyView = view.findViewById(R.id.login_email_policy);
        mNextView = view.findViewById(R.id.next_btn);

        // The button starts disabled, and the text watcher enables it once the field has text.
        updateNextButton(false);

        // A recreated view forces a fresh server check on the next handleBack.
        mEmailChecked = false;

        mEmailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        mEmailView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The host activity must implement TextView.OnEditorActionListener, or this cast throws
        // ClassCastException.
        mEmailView.setOnEditorActionListener(((TextView.OnEditorActionListener)getActivity()));

        mEmailView.setHint(R.string.login_email_hint);

        mEmailView.addTextWatcher(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                mUserInputted = true;
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Deleting the last character gives length 0 and disables the button, and typing
                // one character enables it again.
                updateNextButton(s.length() > 0);
            }
        });

        new KeyboardScroller(mScrollView).watchLayoutChange(mEmailView);

        mNextView.setBackground(DrawableBuilder.roundedRect(R.color.color_7547ff, DensityUtils.dpToPx(22.0F)).build());
        // Next does not call handleBack directly; it posts a NextStepEvent on the default
        // EventBus.
        mNextView.setOnClickListener((v)->EventBus.getDefault().post(new NextStepEvent()));
        setupPolicyText();

    }

    public final void onPrivacyPolicyClick()
    {
        LoginEventReporter.logPrivacyPolicyClick();
        Intent privacyIntent =  ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(
                new WebViewIntentParams(WebUrls.privacyUrl, "ks://protocol"));
        getContext().startActivity(privacyIntent);
    }

    /**
     * Opens WebUrls.serviceUrl through the same web view factory with the one-argument
     * WebViewIntentParams, and logs the same click event as onPrivacyPolicyClick.
     */
    public final void onUsePolicyClick()
    {
        LoginEventReporter.logPrivacyPolicyClick();
        Intent protocolIntent =  ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(
                new WebViewIntentParams(WebUrls.serviceUrl));
        getContext().startActivity(protocolIntent);
    }

    /**
     * Finds each label inside the full policy sentence and gives it a click handler, the font
     * family from font_family_medium and the themed link color. For example, in "Read Privacy
     * Policy and Terms" with label "Privacy Policy", privacyStart is 5 and the spans cover 5 to
     * 19. A label not found gives -1 and stays plain text, and only its first occurrence is
     * linked.
     */
    public final void setupPolicyText()
    {
        String privacyText = ResourceUtils.getString(R.string.setting_privacy_policy);
        String useText = ResourceUtils.getString(R.string.login_dialog_use_policy);
        String allText = ResourceUtils.getString(R.string.login_dialog_policy);
        int privacyStart = allText.indexOf(privacyText);
        int useStart = allText.indexOf(useText);
        SpannableString spannableText = new SpannableString(allText);
        if (privacyStart != -1)
        {
            spannableText.setSpan(new ClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {
                    EmailLoginFragment.this.onPrivacyPolicyClick();
                }
            }, privacyStart, privacyStart + privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new TypefaceSpan(ResourceUtils.getString(R.string.font_family_medium)), privacyStart, privacyStart + privacyText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(AttrUtils.getResourceId(getActivity(), R.attr.policy_link_text_color))),
                    privacyStart, privacyStart + privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (useStart != -1)
        {
            spannableText.setSpan(new ClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {
                    EmailLoginFragment.this.onUsePolicyClick();
                }
            }, useStart, useStart + useText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new TypefaceSpan(ResourceUtils.getString(R.string.font_family_medium)), useStart, useStart + useText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(AttrUtils.getResourceId(getActivity(), R.attr.policy_link_text_color))),
                    useStart, useStart + useText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mPolicyView.setText(spannableText);
        // A transparent highlight hides the tint otherwise drawn over a tapped link.
        mPolicyView.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod, the ClickableSpan onClick callbacks would not receive taps.
        mPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void updateNextButton(boolean enable)
    {
        if (enable)
        {
            mNextView.setEnabled(true);
            mNextView.setTextColor(getResources().getColor(R.color.color_ffffff));
        }
        else
        {
            mNextView.setEnabled(false);
            mNextView.setTextColor(getResources().getColor(R.color.color_45ffffff));
        }
    }


    /**
     * An empty address throws InvalidTextException with the empty prompt, and an address that does
     * not match EMAIL_PATTERN throws it with the illegal prompt. Only a passing address reaches
     * the bundle.
     */
    @Override
    public Bundle buildResultBundle() throws TextChecker.InvalidTextException
    {
        final String email = mEmailView.getText().toString();

        // Check legality of the email address
        TextChecker.checkText(email, R.string.email_empty_prompt);
        TextChecker.check(new TextChecker.Checker<String>()
        {
            @Override
            public boolean isInvalid(String value)
            {
                return !EMAIL_PATTERN.matcher(value).find();
            }
        }, email, R.string.email_illegal_prompt);

        // Obtain the bundle holding results
        Bundle bundle = new Bundle();
        // account_type is whatever the last check set, or 0 if handleBack never settled a check.
        bundle.putString("account", email);
        bundle.putInt("account_type", mAccountType);
        return bundle;
    }

    @Override
    public void reportPageDuration(int totalDurationMs, boolean isCompleted)
    {
        BaseLoginActivity accountActivity = (BaseLoginActivity) getActivity();
        // If building the JSON fails, content stays empty and the step is still logged.
        String content = "";
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("auto_is_showed", "F");

            jsonObject.put("input", mUserInputted ? "T" : "F");
            jsonObject.put("email", mEmailView.getText().toString());

            content = jsonObject.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Logged as step 1 named EMAIL, with the completion flag and the duration in milliseconds.
        LoginFunnelStatistics.logStepEvent(accountActivity, 1, "EMAIL",
                isCompleted, totalDurationMs, content);
    }

    @Override
    public String getPageName()
    {
        return "MAIL_LOGIN";
    }

    @Override
    public String getStepName()
    {
        return "EMAIL_INPUT";
    }
}
