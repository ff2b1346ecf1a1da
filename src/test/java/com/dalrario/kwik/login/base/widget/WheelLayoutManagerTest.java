/*
 * Lays out a three-row month wheel from BirthdayAdapter under WheelLayoutManager and checks that
 * the middle row is scaled wider than the rows above and below it.
 */
package com.dalrario.kwik.login.base.widget;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.base.bean.DateBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.account.widget.BirthdayAdapter;

@RunWith(RobolectricTestRunner.class)
public class WheelLayoutManagerTest {
  @Test
  public void theRowInTheMiddleOfTheWheelIsEnlarged() {
    // The login theme is applied so the rows inflate with the styles they need.
    ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.login_base_white_theme);
    RecyclerView wheel = new RecyclerView(context);
    wheel.setLayoutManager(new WheelLayoutManager(context));
    BirthdayAdapter months = new BirthdayAdapter();
    // The first row is a HOLD placeholder with an empty label and -1, followed by Jan and Feb.
    months.setDates(Arrays.asList(new DateBean(DateBean.DateType.HOLD, "", -1),
        new DateBean(DateBean.DateType.MONTH, "Jan", 1), new DateBean(DateBean.DateType.MONTH, "Feb", 2)));
    // At 300 px of exact height the three rows are 100 px each, so the middle row, Jan, is centred
    // on the wheel's centre at 150 px.
    int width = View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY);
    int height = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
    // rows take a third of the wheel's measured height
    wheel.measure(width, height);
    wheel.setAdapter(months);
    wheel.measure(width, height);
    wheel.layout(0, 0, 90, 300);
    // Child 1 is Jan, the middle of the three laid-out rows.
    float middle = wheel.getChildAt(1).getScaleX();
    assertTrue("middle " + middle + ", top " + wheel.getChildAt(0).getScaleX(),
        middle > wheel.getChildAt(0).getScaleX() && middle > wheel.getChildAt(2).getScaleX());
  }
}
