/*
 * Overrides the back step of the birthday page so the selected date is checked with the server
 * before the user can move on. While initialized is false, handleBack starts the check and returns
 * false. Once a check succeeds, it sets initialized, and every later call returns true at once.
 */
package app.login.account2;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.dalrario.kwik.login.base.bean.DateBean;
import com.dalrario.retrofit.model.KwaiException;

import app.core.AppSession;
import app.errorhandling.ErrorLogConsumer;
import app.login.service.LoginServices;
import app.network.scheduler.RxSchedulers;

import java.util.Calendar;

public class BirthdayFragment extends app.login.account.BirthdayFragment {

  @Override
  @SuppressLint("CheckResult")
  public boolean handleBack(final NextStepListener listener) {
    if (!initialized) {
      //需要进行生日检测
      int year = selectedDates.get(DateBean.DateType.YEAR).value;
      int month = selectedDates.get(DateBean.DateType.MONTH).value;
      int day = selectedDates.get(DateBean.DateType.DAY).value;

      Calendar calendar = Calendar.getInstance();
      // Calendar months are zero-based, so a selected month of 3 becomes index 2. The instance
      // keeps the hour, minute and second of the current time, so the millis value is not midnight
      // of that day.
      calendar.set(year, month - 1, day);

      long birthday = calendar.getTime().getTime();

      LoginServices.getHttpService().checkBirthday(birthday, AppSession.getSessionToken())
        .observeOn(RxSchedulers.AppSchedulers)
        .subscribe(loginResponse -> {
          initialized = true;
          listener.onNextStep();
        }, new ErrorLogConsumer() {
          @Override
          public void accept(Throwable e) throws Exception {
            // Every error is logged, and 1044 or 1045 also finishes the host activity.
            // initialized stays false, so the next back retries.
            super.accept(e);
            if (e instanceof KwaiException
              && (((KwaiException) e).mErrorCode == 1045
              || ((KwaiException) e).mErrorCode == 1044)) {
              Activity activity = getActivity();
              if (activity != null) {
                activity.finish();
              }
            }
          }
        });
      // False keeps the user on this page. Moving on happens only through listener.onNextStep in
      // the success callback.
      return false;
    }
    return true;
  }

  @Override
  public String getPageName() {
    return "MAIL_LOGIN";
  }
}
