/*
 * Runs the nickname step, checking the typed name against the server through
 * LoginServices.checkUserName. Each edit clears mNameChecked, cancels the pending live check and
 * starts a new one. That check sets the field's function type to 2 when the server rejects the
 * name with UserNameError data, and to 0 otherwise. Tapping the field's function control re-checks
 * the name and swaps in the server's suggested name on rejection. handleBack gates leaving the
 * step: it toasts on empty or special-character names, and while mNameChecked is false it runs its
 * own check and advances through the listener on success.
 */
package app.login.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dalrario.kwik.account.MultiFunctionEditLayout;
import com.dalrario.kwik.account.ScrollViewEx;
import com.dalrario.kwik.login.R;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.retrofit.model.KwaiException;

import auth.Account;
import app.config.DrawableBuilder;
import app.common.ui.DensityUtils;
import app.errorhandling.ErrorLogConsumer;
import g.m.d.f1.analytics.LoginFunnelStatistics;
import app.core.main.login.event.NextStepEvent;
import app.login.service.LoginServices;
import app.model.response.UserNameError;
import app.network.scheduler.RxSchedulers;
import app.ui.loading.LoadingTransformer;
import app.util2.SpecialCharUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserNameFragment extends BaseLoginFragment {

    public ScrollViewEx mScrollView;

    public MultiFunctionEditLayout mEditLayout;
    public TextView mDoneButton;

    /**
     * Set only by handleBack's own successful check; passing the live check in the watcher does
     * not set it, so leaving always triggers at least one confirming request.
     */
    public boolean mNameChecked;

    /**
     * Tracks only the watcher's live check; it is disposed before each new request and in
     * onDestroyView, so a late reply for older text cannot change the function type.
     */
    public Disposable mNameCheckDisposable;

    public abstract String getSourceType();

    @Override
    @SuppressLint("CheckResult")
    public boolean handleBack(final NextStepListener nextStepListener) {
        final String currentText = mEditLayout.getText().toString();
        if (TextUtils.isEmpty(currentText)) {
            ToastUtil.error(R.string.please_edit_your_profile);
            return false;
        }
        if (SpecialCharUtils.isEmptyOrSpecial(currentText)) {
            ToastUtil.error(R.string.tips_name_illegal_text);
            return false;
        }
        if (!TextUtils.isEmpty(currentText) && !mNameChecked) {
            LoginServices.getHttpService()
                    .checkUserName(currentText)
                    .observeOn(RxSchedulers.AppSchedulers)
                    .compose(new LoadingTransformer<>())
                    .subscribe(response -> {
                                // Marking the name checked first means a repeat handleBack with
                                // unchanged text returns true at once.
                                mNameChecked = true;
                                nextStepListener.onNextStep();
                            },
                            new ErrorLogConsumer() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    if (throwable instanceof KwaiException
                                            && ((KwaiException) throwable).mKwaiError.getData() instanceof UserNameError) {
                                        UserNameError data = (UserNameError) ((KwaiException) throwable).mKwaiError.getData();
                                        // On rejection the field takes the server's suggested
                                        // name.
                                        mEditLayout.setText(data.mNewUserName);
                                        if (!TextUtils.isEmpty(data.mNewUserName)) {
                                            // Moves the cursor after the suggestion, e.g. position
                                            // 8 for an 8-character name.
                                            mEditLayout.setSelection(data.mNewUserName.length());
                                        }
                                        super.accept(throwable);
                                    } else {
                                        super.accept(throwable);
                                        // Other errors are passed to the base consumer, and focus
                                        // returns to the field so the user can correct the name.
                                        mEditLayout.requestFocus();
                                    }
                                }
                            });
            // False here means "not yet", not "invalid": success advances through the listener
            // rather than this return value.
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_user_name_account_item, container, false);
    }

    @Override
    public void onDestroyView() {
        if (mNameCheckDisposable != null && !mNameCheckDisposable.isDisposed()) {
            // Cancels a live check still in flight, so its reply cannot touch a destroyed view.
            mNameCheckDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        mDoneButton.setBackground(DrawableBuilder.solid(R.color.color_7547ff, DensityUtils.dpToPx(22)).build());
    }

    public final void initViews(View root) {
        mScrollView = root.findViewById(R.id.adjust_wrapper);

        mEditLayout = root.findViewById(R.id.et_content);
        mDoneButton = root.findViewById(R.id.done_btn);
        // Each new view starts unconfirmed, whatever a previous view had checked.
        mNameChecked = false;

        mEditLayout.setHint(R.string.nickname_hint);
        // Type 0 is what the watcher restores for empty text or an accepted name, and type 2 marks
        // a name the server rejected.
        mEditLayout.setFunctionTypes(0);
        mEditLayout.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String newText = s.toString();
                // Any edit voids an earlier confirmation: after confirming "anna", typing "annab"
                // makes handleBack check again.
                mNameChecked = false;
                if (mNameCheckDisposable != null && !mNameCheckDisposable.isDisposed()) {
                    // Dropping the older request keeps replies from arriving out of order for text
                    // the user has since changed.
                    mNameCheckDisposable.dispose();
                }
                // An empty field sends no request and just resets the function type.
                if (TextUtils.isEmpty(newText)) {
                    mEditLayout.setFunctionTypes(0);
                    return;
                }
                mNameCheckDisposable = LoginServices.getHttpService()
                        .checkUserName(newText)
                        .observeOn(RxSchedulers.AppSchedulers)
                        .subscribe(response -> mEditLayout.setFunctionTypes(0),
                                new ErrorLogConsumer() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        if (throwable instanceof KwaiException
                                                && ((KwaiException) throwable).mKwaiError.getData() instanceof UserNameError) {
                                            super.accept(throwable);

                                            // A rejection leaves type 2 on the field; every other
                                            // error resets it to 0 before logging.
                                            mEditLayout.setFunctionTypes(2);
                                        } else {
                                            mEditLayout.setFunctionTypes(0);
                                            super.accept(throwable);

                                        }
                                    }
                                });
            }
        });
        mEditLayout.setFunctionClickListener(new MultiFunctionEditLayout.FunctionClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onFunctionClick(int clickType) {
                // This request is not stored in mNameCheckDisposable, so later edits do not cancel
                // it. Success is ignored; only a UserNameError reply acts on the field.
                LoginServices.getHttpService()
                        .checkUserName(mEditLayout.getText().toString())
                        .observeOn(RxSchedulers.AppSchedulers)
                        .subscribe(Functions.emptyConsumer(), new ErrorLogConsumer() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        if (throwable instanceof KwaiException
                                                && ((KwaiException) throwable).mKwaiError.getData() instanceof UserNameError) {
                                            UserNameError data = (UserNameError) ((KwaiException) throwable).mKwaiError.getData();
                                            mEditLayout.setText(data.mNewUserName);
                                            if (!TextUtils.isEmpty(data.mNewUserName)) {
                                                mEditLayout.setSelection(data.mNewUserName.length());
                                            }
                                            // With the suggested name in place, the rejection
                                            // marker is cleared back to type 0.
                                            mEditLayout.setFunctionTypes(0);
                                        } else {
                                            super.accept(throwable);
                                        }
                                    }
                                }
                        );
            }
        });
        mDoneButton.setOnClickListener(v -> EventBus.getDefault().post(new NextStepEvent()));
        mEditLayout.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // As in the password step, the activity must implement TextView.OnEditorActionListener for
        // this cast to succeed.
        mEditLayout.setOnEditorActionListener((TextView.OnEditorActionListener) getActivity());
    }


    @Override
    public Bundle buildResultBundle() {
        String name = mEditLayout.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("user_name", name);
        bundle.putString("user_gender", "");
        return bundle;
    }

    @Override
    public String getStepName() {
        return "CREATE_USERNAME";
    }

    @Override
    public void reportPageDuration(int duration, boolean success) {
        // Starts empty so a JSONException still logs the step, with empty data.
        String data = "";
        Account account = (Account) getActivity();
        try {
            JSONObject object = new JSONObject();
            object.put("gender", "");
            object.put("nickName", mEditLayout.getText().toString());
            // A typical payload is
            // {"gender":"","nickName":"anna","head":"F","clickHead":"0","nickNameAuto":0};
            // clickHead is a string and nickNameAuto a number.
            object.put("head", "F");
            object.put("clickHead", "" + 0);
            object.put("nickNameAuto", 0);
            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Step number 4 is passed here, after the password step's 3.
        LoginFunnelStatistics.logStepEvent(account, 4, getSourceType(), success, duration, data);
    }
}
