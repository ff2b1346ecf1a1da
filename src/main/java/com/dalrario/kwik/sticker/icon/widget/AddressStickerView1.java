/*
 * A TextView that shows an address string beside a blue location icon, placed as its left compound
 * drawable. The icon size is computed once, when the class loads, from density-converted
 * constants, and setAddress only replaces the text.
 */
package com.dalrario.kwik.sticker.icon.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalrario.kwik.sticker.R;

import app.common.ui.DensityUtils;

public class AddressStickerView1 extends TextView {
  public static final int iconWidth = DensityUtils.dpToPx(57f);
  public static final int iconHeight = DensityUtils.dpToPx(77f);

  public AddressStickerView1(Context context) {
    this(context, null);
  }

  public AddressStickerView1(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AddressStickerView1(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Drawable drawable = context.getResources().getDrawable(R.drawable.img_sticker_location_blue);
    // setCompoundDrawables draws the drawable at the bounds it already has, so the bounds must be
    // set first or the icon gets no size.
    drawable.setBounds(0, 0, iconWidth, iconHeight);
    setCompoundDrawables(drawable, null, null, null);

  }

  public void setAddress(String address){
    setText(address);
  }
}
