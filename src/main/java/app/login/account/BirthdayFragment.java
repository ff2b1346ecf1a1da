/*
 * Birthday step that lets the user pick a day, month and year on three snapping wheel lists, then
 * advances the login flow. Each wheel's list is padded with a HOLD entry at both ends, and the
 * selected entry is the one just after the first fully visible row; selections are stored in
 * selectedDates by type. Scrolling the month or year wheel rebuilds the day list for that month's
 * length and clamps the chosen day. Pressing next posts a NextStepEvent directly for users judged
 * over 13; for anyone else it first asks for confirmation in a dialog.
 */
package app.login.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SafeRecyclerView;

import app.design.bottomdialog.ThemedDialogFragment;
import app.login.account.widget.BirthdayAdapter;
import app.core.main.login.event.NextStepEvent;
import app.media.util.TimeFormatter;
import app.util2.DialogUtils;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.base.bean.DateBean;
import com.dalrario.kwik.login.base.widget.WheelLayoutManager;

import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BirthdayFragment extends BaseLoginFragment {
    /**
     * Indexed by month value minus one, so value 1 gives January's string.
     */
    public static final int[] monthNames = {
        R.string.login_month_jan,
        R.string.login_month_feb,
        R.string.login_month_mar,
        R.string.login_month_apr,
        R.string.login_month_may,
        R.string.login_month_jun,
        R.string.login_month_jul,
        R.string.login_month_aug,
        R.string.login_month_sep,
        R.string.login_month_oct,
        R.string.login_month_nov,
        R.string.login_month_dec};
    public SafeRecyclerView dayWheel;
    public SafeRecyclerView monthWheel;
    public SafeRecyclerView yearWheel;
    public TextView nextButton;
    public LinearLayout wheelGroup;
    /**
     * 用来记录当前选择的年、月、日
     */
    public Map < DateBean.DateType, DateBean > selectedDates = new HashMap<>();
    public BirthdayAdapter dayAdapter = new BirthdayAdapter();
    public BirthdayAdapter monthAdapter = new BirthdayAdapter();
    public BirthdayAdapter yearAdapter = new BirthdayAdapter();

    public boolean initialized;

    /**
     * Snaps a wheel once a drag or fling stops, based on how far the first visible row has moved
     * above the top.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View view = layoutManager.findViewByPosition(lastCompletelyVisibleItemPosition);
                if (view == null) {
                    return;
                }
                // Y is measured from the list's top, so a negative value means the row is partly
                // scrolled off.
                float offset = view.getY();
                // Zero means a row edge already lines up, so no snapping is needed.
                if (offset == 0) {
                    return;
                }
                int height = view.getMeasuredHeight();
                // 偏移超过半个条目时滚到下一项，否则回到当前项
                if (offset < 0 && Math.abs(offset) > height / 2F) {
                    String message = "offset:" + offset + " height:" + height + " position:" + lastCompletelyVisibleItemPosition++ + " to:" + lastCompletelyVisibleItemPosition;
                    // Example: with height 60, an offset of -40 passes the 30 threshold, so the
                    // wheel scrolls to the last visible position; an offset of -20 scrolls back to
                    // the first visible row.
                    recyclerView.smoothScrollToPosition(layoutManager.findLastVisibleItemPosition());
                } else {
                    String message = "offset:" + offset + " height:" + height + " position:" + lastCompletelyVisibleItemPosition + " to:" + lastCompletelyVisibleItemPosition;
                    recyclerView.smoothScrollToPosition(lastCompletelyVisibleItemPosition);
                }
            }
        }
    };

    /**
     * The day list is HOLD, 1..days, HOLD, so index n holds day n; 31 days give 33 entries.
     */
    public final void fillDayWheel(int days) {
        List < DateBean > dates = new ArrayList<>();
        dates.add(new DateBean(DateBean.DateType.HOLD, "", -1));
        for (int i = 0; i < days; i++) {
            dates.add(new DateBean(DateBean.DateType.DAY, (i + 1) + "", i + 1));
        }
        dates.add(new DateBean(DateBean.DateType.HOLD, "", -1));
        dayAdapter.setDates(dates);
    }

    /**
     * Months carry values 1..12 at indexes 1..12 between the two HOLD rows.
     */
    public final void fillMonthWheel() {
        List < DateBean > dates = new ArrayList<>();
        dates.add(new DateBean(DateBean.DateType.HOLD, "", -1));
        for (int i = 0; i < 12; i++) {
            dates.add(new DateBean(DateBean.DateType.MONTH, getString(monthNames[i]), i + 1));
        }
        dates.add(new DateBean(DateBean.DateType.HOLD, "", -1));
        monthAdapter.setDates(dates);
    }

    /**
     * Covers the current year and the 100 years before it, 101 entries between the HOLD rows;
     * index 1 is the current year minus 100.
     */
    public final void fillYearWheel() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        List < DateBean > dates = new ArrayList<>();
        dates.add(new DateBean(DateBean.DateType.HOLD, "", -1));
        for (int i = year - 100; i <= year; i++) {
            dates.add(new DateBean(DateBean.DateType.YEAR, i + "", i));
        }

        dates.add(new DateBean(DateBean.DateType.HOLD, "", -1));
        yearAdapter.setDates(dates);
    }

    /**
     * Must run after onViewCreated has bound the three wheels and wheelGroup.
     */
    public final void setupWheels() {
        WheelLayoutManager dayLayoutManager = new WheelLayoutManager(getContext());
        WheelLayoutManager monthLayoutManager = new WheelLayoutManager(getContext());
        WheelLayoutManager yearLayoutManager = new WheelLayoutManager(getContext());

        dayWheel.setLayoutManager(dayLayoutManager);
        monthWheel.setLayoutManager(monthLayoutManager);
        yearWheel.setLayoutManager(yearLayoutManager);
        dayWheel.setAdapter(dayAdapter);
        monthWheel.setAdapter(monthAdapter);
        yearWheel.setAdapter(yearAdapter);
        // Clearing first keeps a repeated setup on a recreated view from stacking duplicate
        // listeners.
        monthWheel.clearOnScrollListeners();
        yearWheel.clearOnScrollListeners();
        dayWheel.clearOnScrollListeners();
        // Only month and year change how many days exist, so only those two wheels refresh the day
        // wheel.
        monthWheel.addOnScrollListener(new DaysRefreshListener());
        yearWheel.addOnScrollListener(new DaysRefreshListener());
        dayWheel.addOnScrollListener(new DateSelectionListener());
        monthWheel.addOnScrollListener(new DateSelectionListener());
        yearWheel.addOnScrollListener(new DateSelectionListener());
        dayWheel.addOnScrollListener(scrollListener);
        monthWheel.addOnScrollListener(scrollListener);
        yearWheel.addOnScrollListener(scrollListener);

        fillYearWheel();
        fillMonthWheel();
        // On the first run, defaults are picked: year index 80 is the current year minus 21, month
        // index 1 is January and day index 1 is day 1. The day wheel is sized for 31 days until a
        // month is known.
        if (selectedDates.isEmpty()) {
            fillDefaultDayWheel();
            selectedDates.put(DateBean.DateType.YEAR, yearAdapter.getDates().get(80));
            selectedDates.put(DateBean.DateType.MONTH, monthAdapter.getDates().get(1));
            selectedDates.put(DateBean.DateType.DAY, dayAdapter.getDates().get(1));
            // Posted so the scroll runs after the wheels are laid out; it targets index 81, one
            // past the default year.
            wheelGroup.post(() -> yearWheel.smoothScrollToPosition(80 + 1));
        } else {
            // When earlier picks exist they are kept, and only the day list is resized for the
            // kept month.
            refreshDayWheel();
        }
    }

    /**
     * Does nothing unless all three parts are selected.
     */
    public final void onNextClicked() {
        if (selectedDates.get(DateBean.DateType.YEAR) == null ||
            selectedDates.get(DateBean.DateType.MONTH) == null ||
            selectedDates.get(DateBean.DateType.DAY) == null) {
        } else {
            String tips = "Year:" + selectedDates.get(DateBean.DateType.YEAR).value + " " +
                "Month:" + selectedDates.get(DateBean.DateType.MONTH).value + " " +
                "Day:" + selectedDates.get(DateBean.DateType.DAY).value;
            // Users judged over 13 advance at once. Younger users, and any case where the age
            // cannot be computed, see the confirmation dialog.
            if (isAdult()) {
                EventBus.getDefault().post(new NextStepEvent());
            } else {
                showBirthdayConfirm();
            }
        }
    }

    /**
     * The month value is 1-based, hence the minus one into monthNames; all three selections must
     * be present, which onNextClicked checks first.
     */
    public final void showBirthdayConfirm() {
        String value = ResourceUtils.getString(R.string.register_birthday_tips,
            ResourceUtils.getString((monthNames[selectedDates.get(DateBean.DateType.MONTH).value - 1])),
            selectedDates.get(DateBean.DateType.DAY).value + "",
            selectedDates.get(DateBean.DateType.YEAR).value + "");
        ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder();
        builder.setMessage(value);
        // Touching outside does not close the dialog, so the user must answer it.
        builder.setCanceledOnTouchOutside(false);
        builder.setNegativeButton(ResourceUtils.getString(R.string.no), DialogFragment::dismiss);
        // Yes posts the same NextStepEvent as the adult path, which the activity's clickNextStep
        // handles; No only closes the dialog and stays on this step.
        builder.setPositiveButton(ResourceUtils.getString(R.string.yes), dialog -> {
            dialog.dismiss();
            EventBus.getDefault().post(new NextStepEvent());
        });
        ThemedDialogFragment fragment = builder.create();
        DialogUtils.showDialog(this.getActivity(), fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super is called to record the view creation time; the view it returns is discarded in
        // favour of this layout.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_birthday_account_item, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The try keeps a missing wheel from breaking teardown.
        try {
            monthWheel.clearOnScrollListeners();
            yearWheel.clearOnScrollListeners();
            dayWheel.clearOnScrollListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dayWheel = view.findViewById(R.id.wheel_day);
        monthWheel = view.findViewById(R.id.wheel_month);
        yearWheel = view.findViewById(R.id.wheel_year);
        wheelGroup = view.findViewById(R.id.wheel_group);
        nextButton = view.findViewById(R.id.next_btn);

        nextButton.setBackground(DrawableBuilder.roundRect(R.color.color_7547ff, DensityUtils.dpToPx(22F)).build());
        nextButton.setOnClickListener((v) -> onNextClicked());

        initialized = false;
        // The views are bound above because setupWheels uses them.
        setupWheels();
    }

    @Override
    public String getStepName() {
        return "AGE_VERIFICATION";
    }

    @Override
    public void reportPageDuration(int duration, boolean reverse) {

    }


    @Override
    public Bundle buildResultBundle() {
        Bundle result = new Bundle();
        result.putInt("year", selectedDates.get(DateBean.DateType.YEAR).value);
        result.putInt("month", selectedDates.get(DateBean.DateType.MONTH).value);
        result.putInt("day", selectedDates.get(DateBean.DateType.DAY).value);
        return result;
    }

    public static void refreshDays(BirthdayFragment fragment) {
        fragment.refreshDayWheel();
    }

    public final void refreshDayWheel() {
        // Needs YEAR and MONTH to be present in selectedDates already.
        int year = selectedDates.get(DateBean.DateType.YEAR).value;
        int month = selectedDates.get(DateBean.DateType.MONTH).value;
        // 取所选月份的最后一天作为天数
        Calendar calendar = Calendar.getInstance();
        // Example: month value 2 is passed as Calendar month 2, which is March because Calendar
        // months start at 0, and one day back from March 1 gives 28 or 29. Month 12 rolls over
        // into January of the next year, giving 31.
        calendar.set(year, month, 1);
        calendar.add(Calendar.DATE, -1);
        int days = calendar.get(Calendar.DATE);
        fillDayWheel(days);
        DateBean day = selectedDates.get(DateBean.DateType.DAY);
        // A picked day past the new month's end is clamped to the last day, so 31 becomes 30 for
        // April; index days holds that last day.
        if (day != null && day.value > days) {
            selectedDates.put(DateBean.DateType.DAY, dayAdapter.getDates().get(days));
        }
        dayAdapter.notifyDataSetChanged();
    }

    public final boolean isAdult() {
        try {
            int age = TimeFormatter.getAge(selectedDates.get(DateBean.DateType.YEAR).value,
                selectedDates.get(DateBean.DateType.MONTH).value,
                selectedDates.get(DateBean.DateType.DAY).value);
            // The comparison is strict, so someone exactly 13 is not counted as adult; any failure
            // also counts as not adult.
            return age > 13;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rebuilds the day list whenever the month or year wheel comes to rest.
     */
    public class DaysRefreshListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                refreshDays(BirthdayFragment.this);
            }
        }
    }

    public final void fillDefaultDayWheel() {
        fillDayWheel(31);
    }

    public class DateSelectionListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                try {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The selected row is the one after the first fully visible row, which is why
                    // every list has HOLD padding at both ends. If no row is fully visible the
                    // call returns -1, so index 0, a HOLD entry, is stored under the HOLD key and
                    // the real picks stay unchanged.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
                    DateBean bean = ((BirthdayAdapter) recyclerView.getAdapter()).getDates().get(position);
                    // The entry's own type chooses the key, so one listener class serves all three
                    // wheels.
                    selectedDates.put(bean.type, bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
