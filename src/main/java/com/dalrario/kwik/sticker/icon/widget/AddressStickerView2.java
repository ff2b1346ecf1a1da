/*
 * A TextView that shows an address string under a red location icon, placed as its top compound
 * drawable. The icon size is fixed when the class loads, and setAddress only replaces the text.
 */
package com.dalrario.kwik.sticker.icon.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalrario.kwik.sticker.R;

import app.common.ui.DensityUtils;

public class AddressStickerView2 extends TextView {

  public static final int iconWidth = DensityUtils.dpToPx(47f);
  public static final int iconHeight = DensityUtils.dpToPx(50f);


  public AddressStickerView2(Context context) {
    this(context,null);
  }

  public AddressStickerView2(Context context, AttributeSet attrs) {
    this(context,attrs,0);
  }

  public AddressStickerView2(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Drawable drawable = context.getResources().getDrawable(R.drawable.img_sticker_location_red);
    drawable.setBounds(0,0,iconWidth,iconHeight);
    // The second slot is the top one, so the icon sits above the text rather than beside it.
    setCompoundDrawables(null,drawable,null,null);

  }

  public void setAddress(String address){
    setText(address);
  }
}
