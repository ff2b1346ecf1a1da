/*
 * Birthday entry screen. Tapping the date field opens a bottom-sheet wheel picker, which writes
 * the chosen date into the shared calendar and shows it. Next sends that time in milliseconds to
 * the age-check endpoint. On success, source 0 continues to the next step, and any other source
 * returns the timestamp to the caller. The screen registers with EventBus in onCreate and
 * unregisters in onDestroy, so a LoginEvent arriving in between closes it with RESULT_OK.
 */
package com.dalrario.kwik.login.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import shared.core.feature.account.passport.helper.PassportHelper;
import common.core.app.event.LoginEvent;
import shared.core.feature.login.BirthdayPicker;
import shared.core.feature.login.CompleteClickListener;
import shared.core.feature.login.DismissClickListener;
import shared.core.feature.login.YearWheelAdapter;
import shared.core.feature.login.YearWheelChangeListener;
import shared.core.feature.login.YearWheelScrollListener;
import shared.core.feature.login.api.PassportService;
import shared.core.feature.login.step.NextStep;
import shared.core.feature.page.base.BaseActivity;
import shared.core.kit.FileUtils;
import app.media.util.ErrorHandler;
import app.network.scheduler.RxSchedulers;
import shared.core.ui.UiUtils;
import shared.logging.event.model.LogEvent;
import shared.logging.event.report.client.EventLogger;
import shared.reactive.observable.utils.ObservableUtils;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.wheelview.WheelView;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.retrofit.model.KwaiException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.EmptyList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectAgeActivity extends BaseActivity {
    /**
     * account_source selects what happens after a passed age check: 0, also the default when the
     * extra is absent, navigates onward, and any other value returns the birth time as a result.
     */
    public static Intent createIntent(Context context, int accountSource) {
        Intent intent = new Intent(context, SelectAgeActivity.class);
        intent.putExtra("account_source", accountSource);
        return intent;
    }

    /**
     * Starts at the current time, is changed only by the picker callback, and is read by Next and
     * by the picker to preselect the wheels.
     */
    public Calendar calendar;
    public int accountSource;
    public TextView selectAgeView;
    public ImageView leftButton;
    /**
     * Enabled by the picker callback once a date has been chosen.
     */
    public View nextButton;

    @Override
    public void onBackPressed() {
        // Sets the result before the default back handling finishes the activity, so the caller
        // sees RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        calendar = Calendar.getInstance();
        accountSource = getIntent().getIntExtra("account_source", 0);
        setContentView(R.layout.activity_select_age);
        selectAgeView = findViewById(R.id.select_age);
        leftButton = findViewById(R.id.left_btn);
        nextButton = findViewById(R.id.select_age_next);
        UiUtils.applyStyle(1, leftButton);
        // Until a date is picked, the hint shows today's date as abbreviated English month, day
        // and four-digit year.
        selectAgeView.setHint(new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(new Date(calendar.getTimeInMillis())));
        selectAgeView.setOnClickListener(v -> {
            BirthdayPicker dialog = new BirthdayPicker(this, calendar, (year, month, day) -> {
                nextButton.setEnabled(true);
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.set(Calendar.YEAR, year);
                newCalendar.set(Calendar.MONTH, month);
                // The day passed back is treated as a zero-based wheel index, matching the minus
                // one used when preselecting the day wheel; index 0 becomes the 1st.
                newCalendar.set(Calendar.DAY_OF_MONTH, day + 1);
                selectAgeView.setText(new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(new Date(newCalendar.getTimeInMillis())));
                // Only the date fields of the shared calendar change; its time of day stays from
                // when it was created.
                calendar.set(year, month, day + 1);
            });
            // The same cache instance goes to the complete listener, both year listeners and the
            // year adapter.
            SparseArray cache = new SparseArray<>();
            b.k.a.e.d.a bottomDialog = new b.k.a.e.d.a(dialog.activity, R.style.bottom_dialog);
            bottomDialog.setContentView(FileUtils.inflate(dialog.activity, R.layout.layout_birthday_pick));
            Window window = bottomDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    // A zero dim amount leaves the screen behind the sheet undarkened.
                    attributes.dimAmount = 0.0F;
                }
            }
            bottomDialog.setCancelable(false);
            bottomDialog.setCanceledOnTouchOutside(true);
            // now marks the upper end of the wheels: the year list starts at its year, and the
            // month and day wheels are built from it.
            Calendar now = Calendar.getInstance();
            // Years from the current one down to 1900, copied into a read-only list
            Iterable years = i.a.e0.a.a(now.get(Calendar.YEAR), 1900);
            // Either branch gives the same shape: no years gives EmptyList, one year gives a
            // one-item list, and more are copied into an ArrayList, so later indexOf and position
            // lookups work on a List.
            boolean isCollection = years instanceof Collection;
            List yearList;
            if (isCollection) {
                Collection collection = (Collection) years;
                int size = collection.size();
                yearList = size != 0
                        ? size != 1 ? new ArrayList<>(collection)
                        : i.a.e0.a.a(years instanceof List ? ((List) years).get(0) : years.iterator().next())
                        : EmptyList.INSTANCE;
            } else {
                ArrayList copy;
                if (isCollection) {
                    Collection collection = (Collection) years;
                    copy = new ArrayList<>(collection);
                } else {
                    copy = new ArrayList<>();
                    for (Object item : years) {
                        copy.add(item);
                    }
                }
                int size = copy.size();
                if (size != 0) {
                    if (size != 1) {
                        yearList = copy;
                    } else {
                        yearList = i.a.e0.a.a(copy.get(0));
                    }
                } else {
                    yearList = EmptyList.INSTANCE;
                }
            }
            // A wheel missing from the layout comes back null, and each direct use below checks
            // for that.
            WheelView yearWheel = (WheelView) bottomDialog.findViewById(R.id.year);
            WheelView monthWheel = (WheelView) bottomDialog.findViewById(R.id.month);
            WheelView dayWheel = (WheelView) bottomDialog.findViewById(R.id.day);
            View cancelButton = bottomDialog.findViewById(R.id.cancel);
            if (cancelButton != null) {
                cancelButton.setOnClickListener(new DismissClickListener(bottomDialog));
            }
            View completeButton = bottomDialog.findViewById(R.id.complete);
            if (completeButton != null) {
                // Shares yearList, the wheels, the picker and the cache with the year listeners
                // and adapter, so all of them work from the same data.
                completeButton.setOnClickListener(new CompleteClickListener(yearList, yearWheel, monthWheel, dayWheel,
                        bottomDialog, dialog, cache));
            }
            if (yearWheel != null) {
                yearWheel.setWheelBackground(R.color.c_transparent);
                yearWheel.setWheelForeground(android.R.color.transparent);
                // The year wheel's change listener, scroll listener and adapter all receive the
                // month and day wheels and now, which ties those wheels to the year selection.
                yearWheel.changingListeners.add(new YearWheelChangeListener(monthWheel, dayWheel, now, yearList, dialog, cache));
                yearWheel.scrollingListeners.add(new YearWheelScrollListener(monthWheel, dayWheel, now, yearList, dialog, cache));
                yearWheel.setViewAdapter(new YearWheelAdapter(yearWheel, dialog.activity, R.layout.layout_wheel_text_item,
                        monthWheel, dayWheel, now, yearList, dialog, cache));
            }
            // Month and day wheels are set up only after the year wheel's listeners and adapter
            // are in place.
            dialog.initMonthWheel(dialog.activity, monthWheel, dayWheel, now);
            dialog.initDayWheel(dialog.activity, dayWheel, now);
            Calendar selected = dialog.calendar;
            if (selected != null) {
                if (yearWheel != null) {
                    // The list runs downward from the current year, so a year 20 below the current
                    // one sits at index 20.
                    yearWheel.setCurrentItem(yearList.indexOf(selected.get(Calendar.YEAR)));
                }
                if (monthWheel != null) {
                    // Calendar months are zero-based and map straight to wheel positions, while
                    // DAY_OF_MONTH is one-based: the 15th becomes item 14.
                    monthWheel.setCurrentItem(selected.get(Calendar.MONTH));
                }
                if (dayWheel != null) {
                    dayWheel.setCurrentItem(selected.get(Calendar.DAY_OF_MONTH) - 1);
                }
            }
            bottomDialog.show();
        });
        FileUtils.setClickListener(nextButton, v -> {
            // Captured once, so the age check and the forwarded or navigated value are always the
            // same instant.
            final long timestamp = calendar.getTimeInMillis();
            PassportHelper.logClick("NEXT");
            // Results are observed on AppSchedulers, so both handlers below run there.
            ObservableUtils.wrap(ObservableUtils.fromResponse(PassportService.api.checkAge("/pass/zikzak/age/check", timestamp))
                    .observeOn(RxSchedulers.AppSchedulers))
                    .subscribe(response -> {
                        if (accountSource == 0) {
                            // Continues the flow in-place, carrying the checked birth time into
                            // the next step.
                            PassportHelper.navigate(this, new NextStep(timestamp, 2));
                        } else {
                            Intent intent = new Intent();
                            // The birth time is passed as a decimal string of milliseconds, not a
                            // long, so callers must parse it.
                            intent.putExtra("birth", String.valueOf(timestamp));
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }, throwable -> {
                        // Only this exception type shows a toast and logs AGE_TOAST with its error
                        // code; any other failure goes to the app's common error display.
                        if (throwable instanceof KwaiException) {
                            KwaiException e = (KwaiException) throwable;
                            ToastUtil.error(e.mErrorMessage);
                            Bundle params = new Bundle();
                            params.putInt("error_code", e.mErrorCode);
                            LogEvent.Builder builder = LogEvent.builder();
                            builder.setAction("AGE_TOAST");
                            LogEvent.Builder paramsBuilder = builder.setParams(params);
                            paramsBuilder.setType(1);
                            paramsBuilder.setCategory(8);
                            paramsBuilder.setStatus(1);
                            EventLogger.log(paramsBuilder.build());
                        } else {
                            ErrorHandler.showError(throwable);
                        }

                    });
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends LoginEvent delivery to this destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public String getPageName() {
        return "BIRTHDAY";
    }

    @Override
    public String getPageUrl() {
        // No page URL is reported for this screen.
        return null;
    }
}
