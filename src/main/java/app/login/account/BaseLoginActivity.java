/*
 * Drives a multi-step login or sign-up flow inside one activity by swapping a step fragment into
 * the container for each step. Forward movement comes from posted NextStepEvents, field-complete
 * callbacks, the keyboard's Done or Next action and nextStepListener, and all of them end in
 * clickNextStep. Back movement comes from the title bar and the system back button through
 * onBackPressed. Two parallel stacks record the steps shown, so popStep can rebuild the previous
 * one with a reverse slide. Subclasses decide whether to proceed, which fragment each flowType
 * shows and how submission and completion work, and the activity returns flowType in its result
 * intent.
 */
package app.login.account;

import androidx.collection.SparseArrayCompat;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dalrario.kwik.account.VerificationCodeLayout;
import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.widget.titlebar.TitleBarView;
import com.dalrario.kwik.model.user.Me;

import auth.Token;
import app.feedback.FeedbackTitleBarPresenter;
import app.login.account.widget.TitleBarProvider;
import app.core.main.login.event.NextStepEvent;
import app.page.ThemedPageActivity;
import org.greenrobot.eventbus.EventBus;

import java.util.Stack;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLoginActivity
    extends ThemedPageActivity
    implements Token, TextView.OnEditorActionListener, VerificationCodeLayout.FieldStateChangeListener {
    public TitleBarProvider adapter;
    public TitleBarView titleBar;
    public final SparseArrayCompat<BaseLoginFragment> fragments = new SparseArrayCompat<>();
    public FeedbackTitleBarPresenter presenter;
    /**
     * Defaults to Integer.MAX_VALUE, so until a subclass lowers it, clickNextStep never reaches
     * the submit or finished branches and onBackPressed never takes its finish branch.
     */
    public int maxStep = Integer.MAX_VALUE;
    /**
     * Step whose fragment is showing; on step 1, back leaves the activity.
     */
    public int currentStep = 1;
    /**
     * Step that pushStep will show; popStep restores it from lastStepHistory.
     */
    public int lastStep = 1;
    /**
     * Steps shown so far, with the current one on top; popStep discards the top and resumes the
     * one beneath.
     */
    public Stack < Integer > stepHistory = new Stack();
    public Stack < Integer > lastStepHistory = new Stack();
    public long birthday;
    public String gender;
    public String verifyCode;
    public String password;
    public String userName;
    /**
     * Selects the factory in createFragment and the submit handler in dispatchStep, and is
     * returned as the result extra; 0 falls through to the default branches of both.
     */
    public int flowType = 0;
    public int stepCount;
    /**
     * Lets a fragment trigger the same forward path as a NextStepEvent without going through the
     * event bus.
     */
    public final BaseLoginFragment.NextStepListener nextStepListener = () -> clickNextStep(null);

    public abstract boolean canProceed();

    @SuppressLint("CheckResult")
    public abstract void onFlowFinished();

    @SuppressLint("CheckResult")
    public abstract void onSubmitValid();

    @SuppressLint("CheckResult")
    public abstract void onSubmitDefault();

    /**
     * 在最后一步按流程类型选择提交方式
     */
    public void dispatchStep() {
        // Flow types 1, 3 and 4 submit through onSubmitValid; every other value, including 0, 2
        // and 8, uses onSubmitDefault.
        switch (flowType) {
            case 4:
            case 1:
            case 3:
                onSubmitValid();
                return;
            default:
                onSubmitDefault();
        }
    }

    /**
     * The pop flag tells the factory whether popStep is restoring the step (true) or pushStep is
     * showing it going forward (false).
     */
    public BaseLoginFragment createFragment(int step, boolean pop) {
        switch (flowType) {
            case 1:
                return createTypeOneStep(step, pop);
            case 2:
                return createTypeTwoStep(step, pop);
            case 8:
                return createTypeEightStep(step, pop);
            default:
                return createDefaultStep(step, pop);
        }
    }


    public abstract BaseLoginFragment createTypeOneStep(int step, boolean pop);

    public abstract BaseLoginFragment createTypeTwoStep(int step, boolean pop);

    public abstract BaseLoginFragment createTypeEightStep(int step, boolean pop);

    public abstract BaseLoginFragment createDefaultStep(int step, boolean pop);

    @Override
    public void onFieldIncomplete() {
        // Disables the title bar's end button; onEditorAction checks the same enabled flag, so the
        // keyboard action also stops advancing.
        titleBar.getEndView().setEnabled(false);
    }

    /**
     * Runs on the main thread for each posted NextStepEvent, and is called directly with null from
     * field completion, the editor action and nextStepListener. Example with maxStep 3: at step 2
     * it pushes a step, at step 3 it submits through dispatchStep, and only past 3 does it call
     * onFlowFinished.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void clickNextStep(NextStepEvent event) {
        if (!canProceed()) {
            return;
        }
        if (currentStep > maxStep) {
            onFlowFinished();
            return;
        }
        if (currentStep == maxStep) {
            dispatchStep();
        } else {
            pushStep();
        }
    }

    @Override
    public int getType() {
        return flowType;
    }

    /**
     * Only sets the result, so callers that want to close the screen must also call finish, as
     * finishWithSuccess does. The extra carries flowType; success is conveyed by RESULT_OK versus
     * RESULT_CANCELED.
     */
    public void finishWithResult(boolean success) {
        Intent out = new Intent();
        out.putExtra(Intent.EXTRA_RETURN_RESULT, flowType);
        if (success) {
            setResult(Activity.RESULT_OK, out);
        } else {
            setResult(Activity.RESULT_CANCELED, out);
        }
    }

    /**
     * Makes lastStep the current step, replaces the container fragment with a newly built one and
     * records the step on both stacks. This method does not change lastStep; it shows whatever
     * step lastStep holds.
     */
    public void pushStep() {
        currentStep = lastStep;
        // Step 1 is shown without animation, which covers the first fragment added from onCreate;
        // other steps slide in from the right.
        if (lastStep == 1) {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            BaseLoginFragment fr = createFragment(lastStep, false);
            fr.setReverse(false);
            transaction.replace(R.id.container, fr);
            // commitAllowingStateLoss lets the swap go through even after the activity state has
            // been saved, but the change is then not kept if that saved state is restored.
            transaction.commitAllowingStateLoss();
        } else {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            BaseLoginFragment fr = createFragment(lastStep, false);
            fr.setReverse(false);
            transaction.replace(R.id.container, fr);
            transaction.commitAllowingStateLoss();
        }
        lastStepHistory.push(lastStep);
        stepHistory.push(currentStep);
    }

    @Override
    public void onFieldComplete() {
        titleBar.getEndView().setEnabled(true);
        // Completing the fields both re-enables the button and advances at once, so no separate
        // press of next is needed.
        clickNextStep(null);
    }


    /**
     * Example: with stepHistory [1, 2, 3], the pop removes 3 and peek gives 2, so step 2 is
     * rebuilt with pop set to true. If the stack ends up empty, pop or peek throws
     * EmptyStackException and both counters fall back to step 1.
     */
    public void popStep() {
        try {
            stepHistory.pop();
            currentStep = stepHistory.peek();
        } catch (Exception e) {
            currentStep = 1;
            lastStep = 1;
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        BaseLoginFragment fr = createFragment(currentStep, true);
        fr.setReverse(true);
        transaction.replace(R.id.container, fr);
        transaction.commitAllowingStateLoss();
        // lastStepHistory is unwound the same way, so lastStep again matches the value recorded
        // for the step now showing.
        try {
            lastStepHistory.pop();
            lastStep = lastStepHistory.peek();
        } catch (Exception e) {
            lastStep = 1;
        }
    }

    public void finishWithSuccess() {
        finishWithResult(true);
        finish();
    }

    @Override
    public void onBackPressed() {
        // On step 1, back leaves with a cancelled result. Past maxStep the flow is done, so back
        // closes with success. Otherwise back moves one step back.
        if (currentStep == 1) {
            finishWithResult(false);
            super.onBackPressed();
        } else if (currentStep > maxStep) {
            finishWithResult(true);
            finish();
        } else {
            popStep();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        titleBar = findViewById(R.id.account_title_bar);
        adapter = new TitleBarProvider(this);
        // The title bar's click listener uses the same back handling as the system back button.
        adapter.setClickListener(v -> onBackPressed());
        titleBar.setAdapter(adapter);
        // Shows step 1 without animation, because currentStep and lastStep both start at 1.
        pushStep();
        // Registered here and unregistered in onDestroy, so clickNextStep receives NextStepEvents
        // only while the activity exists.
        EventBus.getDefault().register(this);
        adapter.setTitle(getString(R.string.login_title));
        presenter = new FeedbackTitleBarPresenter();
        presenter.attachView(titleBar);
        presenter.bindModel(new Object(), new Object());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
        // While the end button is disabled the action is not consumed, so the keyboard's own
        // handling runs.
        if (!titleBar.getEndView().isEnabled()) {
            return false;
        }
        // Done and Next both advance the flow and consume the action.
        if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_ACTION_NEXT) {
            clickNextStep(null);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When Me reports no service token, the activity records a success result; it does not
        // call finish here.
        if (Me.getInstance().hasNoServiceToken()) {
            finishWithResult(true);
        }
    }

    @Override
    public int getThemeResId() {
        return SkinManager.instance.isBlackMode() ? R.style.login_account_activity_black_theme : R.style.login_account_activity_white_theme;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }
}
