/*
 * Lays out a StatusHeaderView at 100 by 100 and selects it. It then draws the view into a
 * bitmap-backed canvas and checks, through the canvas shadow, the paint colour of the first arc
 * drawn.
 */
package com.dalrario.kwik.homepage.feed.status.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusHeaderViewTest {
  @Test
  public void theSelectedRingIsDrawnInTheSelectedColour() {
    StatusHeaderView view = new StatusHeaderView(RuntimeEnvironment.getApplication());
    view.layout(0, 0, 100, 100);
    view.setSelected(true);
    Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
    view.draw(canvas);
    // getDrawnArc(0) is the first arc in drawing order, so any arc drawn before the ring would be
    // the one compared.
    assertEquals(StatusHeaderView.SELECTED_TEXT_COLOR, shadowOf(canvas).getDrawnArc(0).paint.getColor());
  }
}
