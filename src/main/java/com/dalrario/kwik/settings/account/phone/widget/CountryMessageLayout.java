/*
 * Shows a country name and dial code in a clickable row and keeps them in one CountryMessage
 * object. The values come from one of three sources: a background CountryCodeThread lookup started
 * on each attach, a country picker activity opened on click, or setCountryMessage. Once the user
 * picks a country or setCountryMessage is called, autoFetch turns false, and later attaches no
 * longer start a lookup that could overwrite the choice. A lookup is cancelled on detach and
 * before the picker opens. The text view is looked up in onFinishInflate, so refreshText only
 * works after inflation.
 */
package com.dalrario.kwik.settings.account.phone.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.module.api.intent.IntentFactory;
import app.page.ThemedPageActivity;
import app.activity.callback.ResultCallback;
import app.media.util.CountryCodeThread;

import com.dalrario.kwik.settings.R;
import com.xyz.library.inject.module.ModuleManager;

public class CountryMessageLayout extends LinearLayout {

    private TextView countryCodeTextView;

    /**
     * getCountryMessage returns this same instance, and every update copies fields into it rather
     * than replacing it. Callers holding the reference therefore always see the current values.
     */
    private final CountryMessage countryMessage = new CountryMessage();

    private CountryCodeThread.CountryListener countryCodeFetchedListener;
    /**
     * Starts true and becomes false after a successful pick or a call to setCountryMessage.
     * Nothing shown here sets it back to true.
     */
    private boolean autoFetch = true;

    /**
     * This value is read only when startFetching creates a lookup. setPhoneNumber therefore
     * affects the next attach, not a lookup that is already running.
     */
    private String phoneNumber;

    private CountryCodeThread countryCodeFetcher;

    public CountryMessageLayout(@NonNull Context context) {
        this(context, null);
    }

    public CountryMessageLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void stopFetching() {
        if (countryCodeFetcher != null) {
            countryCodeFetcher.cancel();
        }
    }

    private void startFetching() {
        // Cancels any previous lookup first, so results from an older lookup cannot overwrite
        // those of a newer one.
        stopFetching();
        countryCodeFetcher = new CountryCodeThread(getContext(), phoneNumber, new CountryCodeThread.CountryListener() {
            @Override
            public void onCountry(String result, String countryCode, String countryIso) {
                // A result with an empty code is dropped. The old values stay, and the listener is
                // not called.
                if (TextUtils.isEmpty(countryCode)) {
                    return;
                }
                countryMessage.countryCode = countryCode;
                countryMessage.countryName = result;
                refreshText();
                if (countryCodeFetchedListener != null) {
                    // The external listener hears only lookup results. Picker choices and
                    // setCountryMessage never reach it.
                    countryCodeFetchedListener.onCountry(result, countryCode, countryIso);
                }
            }
        });
        countryCodeFetcher.start();
    }

    private void refreshText() {
        // Joins name and code with one space. For example, countryName "A" and countryCode "B"
        // show as "A B". A null field appears as the text "null".
        countryCodeTextView.setText(countryMessage.countryName + " " + countryMessage.countryCode);
    }

    public CountryMessage getCountryMessage() {
        return countryMessage;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!autoFetch) {
            return;
        }
        // Each attach starts a fresh lookup until autoFetch is cleared.
        startFetching();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the lookup so that its callback does not fire after the view has left the
        // window.
        stopFetching();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // refreshText depends on this field, so it must not run before inflation finishes.
        countryCodeTextView = (TextView) findViewById(R.id.country_code_tv);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any lookup before the picker opens. The context must be a
                // ThemedPageActivity, or the cast throws. A successful pick sets autoFetch to
                // false, so a later re-attach does not replace the pick.
                stopFetching();
                ThemedPageActivity activity = (ThemedPageActivity) getContext();
                // The picker intent comes from the IntentFactory module, and the picker's result
                // is read from the COUNTRY_CODE and COUNTRY_NAME extras.
                Intent intent = ModuleManager.getModule(IntentFactory.class).createIntent(getContext());
                // Request code 3 identifies the country picker result
                activity.startResultActivity(intent, 3, new ResultCallback() {

                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // A cancelled picker or a different request code leaves the current
                        // country and autoFetch unchanged.
                        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
                            if (data != null) {
                                try {
                                    String code = data.getStringExtra("COUNTRY_CODE");
                                    String countryName = data.getStringExtra("COUNTRY_NAME");
                                    countryMessage.countryCode = code;
                                    countryMessage.countryName = countryName;
                                    autoFetch = false;
                                    refreshText();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
                // Replaces the default animation for opening the picker with a slide-in from the
                // bottom.
                activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
            }
        });
    }

    public void setCountryMessage(CountryMessage countryMessage) {
        // Clears autoFetch and cancels a running lookup before copying, so a late lookup result or
        // a later re-attach cannot replace the values given here. The fields are copied, so the
        // argument object is not kept.
        autoFetch = false;
        stopFetching();
        this.countryMessage.countryCode = countryMessage.countryCode;
        this.countryMessage.countryName = countryMessage.countryName;
        refreshText();
    }

    public void setOnCountryCodeFetchedListener(CountryCodeThread.CountryListener countryCodeFetchedListener) {
        this.countryCodeFetchedListener = countryCodeFetchedListener;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public static final class CountryMessage {
        public String countryCode;

        public String countryName;
    }
}
