/*
 * A size-adjustable text button that requests a verification code for the set country code and
 * phone number through VerifyCodeSender. A click first runs the optional BlockPreparedListener and
 * checks the inputs. It then disables the view, starts a countdown that shows the remaining
 * seconds, and sends the request. The view is enabled again when the countdown finishes, when the
 * request fails, or when any step throws. The setters must be called before a click. With
 * autoFetchVerifyCode set, they must be called before the view is attached, because attaching
 * triggers a click.
 */
package com.dalrario.kwik.settings.account.phone.widget.verifycode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.core.ModelPreferenceHelper;
import app.errorhandling.ErrorLogConsumer;
import com.app.main.settings.account.phone.verify.code.VerifyCodeSender;
import app.common.ui.ResourceUtils;

import com.dalrario.kwik.R;
import com.dalrario.kwik.util.TextChecker;
import com.dalrario.widget.SizeAdjustableTextView;

import io.reactivex.internal.functions.Functions;

public class VerifyCodeView extends SizeAdjustableTextView {

    /**
     * One sender drives both the countdown and the request, so cancel() stops both the countdown
     * and any pending request.
     */
    private final VerifyCodeSender verifyCodeRequester = new VerifyCodeSender();
    private int verifyType;
    private boolean autoFetchVerifyCode;
    private String countryCode;
    private String phoneNumber;
    private BlockPreparedListener blockPreparedListener;

    public interface BlockPreparedListener {
        /**
         * Runs at the start of every click. If it throws, the click ends in the catch below, and
         * no countdown or request is started.
         */
        void onBlockPrepared() throws Exception;
    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFetchVerifyCode) {
            // performClick runs the listener installed in onFinishInflate, so the view sends the
            // request as soon as it is attached.
            performClick();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching cancels the countdown and any pending request, so no tick updates reach a
        // detached view.
        verifyCodeRequester.cancel();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onClick(View view) {
                try {
                    if (blockPreparedListener != null) {
                        blockPreparedListener.onBlockPrepared();
                    }
                    // These checks run after the BlockPreparedListener, so that listener gets a
                    // chance to run before the phone number and country code are checked.
                    TextChecker.checkText(phoneNumber, R.string.phone_empty_prompt);
                    TextChecker.checkText(countryCode, R.string.country_code_empty_prompt);
                    // Disabling the view blocks repeat clicks while the countdown runs. The view
                    // is enabled again in onFinish, in the error consumer, or in the catch block.
                    VerifyCodeView.this.setEnabled(false);
                    // The countdown length comes from the stored phone-code interval. Each tick
                    // shows the seconds left through the num_second string.
                    verifyCodeRequester.start(ModelPreferenceHelper.getPhonecodeInterval(), new VerifyCodeSender.TickListener() {
                        @Override
                        public void onTick(int second) {
                            VerifyCodeView.this.setText(ResourceUtils.getString3(R.string.num_second, Integer.valueOf(second)));
                        }

                        @Override
                        public void onFinish() {
                            VerifyCodeView.this.setText(R.string.reget);
                            VerifyCodeView.this.setEnabled(true);
                        }
                    });
                    verifyCodeRequester.requestCode(
                            countryCode,
                            phoneNumber,
                            verifyType
                    ).subscribe(Functions.emptyConsumer(), new ErrorLogConsumer() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            super.accept(throwable);
                            verifyCodeRequester.cancel();
                            VerifyCodeView.this.setText(R.string.reget);
                            VerifyCodeView.this.setEnabled(true);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Cancelling here also stops a countdown that may have started before the step
                    // that threw.
                    verifyCodeRequester.cancel();
                    VerifyCodeView.this.setEnabled(true);
                }
            }
        });
    }

    public void setAutoFetchVerifyCode(boolean autoFetchVerifyCode) {
        this.autoFetchVerifyCode = autoFetchVerifyCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setOnBlockPreparedListener(BlockPreparedListener blockPreparedListener) {
        this.blockPreparedListener = blockPreparedListener;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }
}
