package app.media.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import app.util2.AppContext;

import java.util.Locale;

/**
 * Works out a country for the phone forms off the main thread: the country of the number given
 * (when it carries its "+" calling code), else the device's country (SIM, then network, then the
 * locale). The listener gets the country's name, its calling code ("+44") and its ISO code on the
 * main thread, unless the task was cancelled first.
 */
public class CountryCodeThread extends Thread {

    public interface CountryListener {
        void onCountry(String name, String countryCode, String countryIso);
    }

    private final Context context;
    private final String phoneNumber;
    private final CountryListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public CountryCodeThread(Context context, CountryListener listener) {
        this(context, null, listener);
    }

    public CountryCodeThread(Context context, String phoneNumber, CountryListener listener) {
        super("country-code");
        this.context = context != null ? context.getApplicationContext() : null;
        this.phoneNumber = phoneNumber;
        this.listener = listener;
    }

    public void cancel() {
        cancelled = true;
        interrupt();
    }

    @Override
    public void run() {
        String iso = regionOfNumber(phoneNumber);
        if (TextUtils.isEmpty(iso)) {
            iso = getCountryIso(context);
        }
        if (TextUtils.isEmpty(iso)) {
            return;
        }
        int callingCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso);
        final String countryIso = iso;
        final String code = callingCode == 0 ? "" : "+" + callingCode;
        final String name = new Locale("", iso).getDisplayCountry();
        mainHandler.post(() -> {
            if (!cancelled && listener != null) {
                listener.onCountry(name, code, countryIso);
            }
        });
    }

    /** The ISO code (upper case) of the region a "+"-prefixed number belongs to, or null. */
    static String regionOfNumber(String number) {
        if (TextUtils.isEmpty(number) || !number.trim().startsWith("+")) {
            return null;
        }
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber parsed = util.parse(number, "ZZ");
            String region = util.getRegionCodeForNumber(parsed);
            return "ZZ".equals(region) ? null : region;
        } catch (NumberParseException e) {
            return null;
        }
    }

    /** The device's country ISO code, upper case: the SIM's, the network's, or the locale's. */
    public static String getCountryIso() {
        return getCountryIso(AppContext.getApp());
    }

    private static String getCountryIso(Context context) {
        String iso = null;
        if (context != null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                iso = telephony.getSimCountryIso();
                if (TextUtils.isEmpty(iso)) {
                    iso = telephony.getNetworkCountryIso();
                }
            }
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        return TextUtils.isEmpty(iso) ? iso : iso.toUpperCase(Locale.US);
    }
}
