/*
 * Checks the birthday picked on the inherited date picker with the server before the flow moves
 * on. handleBack turns the picked year, month and day into epoch milliseconds. It sends them with
 * the session's country code and phone number, and reports the step as done only once the server
 * accepts. The inherited initialized flag then makes later calls return true at once.
 */
package app.login.phone;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.network.scheduler.RxSchedulers;
import app.core.AppSession;
import app.login.account.BaseLoginFragment;
import app.login.account.BirthdayFragment;
import app.login.service.LoginServices;
import app.errorhandling.ErrorLogConsumer;

import com.dalrario.kwik.login.base.bean.DateBean;
import com.dalrario.retrofit.model.KwaiException;

import java.util.Calendar;

public class BirthdayVerifyStep extends BirthdayFragment {
    /**
     * The Disposable returned by subscribe is dropped, which is what the CheckResult suppression
     * covers.
     */
    @SuppressLint("CheckResult")
    @Override
    public boolean handleBack(final BaseLoginFragment.NextStepListener listener) {
        if (initialized) {
            return true;
        }
        // YEAR, MONTH and DAY must each have an entry in selectedDates, otherwise reading value
        // fails.
        int year = selectedDates.get(DateBean.DateType.YEAR).value;
        int month = selectedDates.get(DateBean.DateType.MONTH).value;
        int day = selectedDates.get(DateBean.DateType.DAY).value;
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at zero, so a picked month of 3 becomes 2, which is March. Hour,
        // minute, second and millisecond stay those of the current moment in the default time
        // zone, so birthdayMs varies with the time of day.
        calendar.set(year, month - 1, day);
        long birthdayMs = calendar.getTime().getTime();
        // 校验生日，错误码为1045或1044时关闭页面
        LoginServices.getHttpService().checkBirthday(birthdayMs, AppSession.getCountryCode(), AppSession.getPhoneNumber())
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(response -> {
                    // The flag is set before onNextStep, so the next handleBack call returns true
                    // without sending another request.
                    initialized = true;
                    listener.onNextStep();
                }, new ErrorLogConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        if (throwable instanceof KwaiException && (((KwaiException) throwable).mErrorCode == 1045 || ((KwaiException) throwable).mErrorCode == 1044)) {
                            // getActivity is null once the fragment is detached, and that can
                            // happen before this asynchronous error arrives.
                            Activity activity = getActivity();
                            if (activity != null)
                                activity.finish();
                        }
                    }
                });
        // False holds the flow on this step; moving on happens later, through listener.onNextStep
        // in the success handler.
        return false;
    }

    @Override
    public String getPageName() {
        return "PHONE_ACCOUNT";
    }
}
