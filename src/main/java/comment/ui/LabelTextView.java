/*
 * Sets up a bold, centred, single-line label in its constructor. Because these setters run after
 * super, they override the same attributes given in XML.
 */
package comment.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.record.R;

import app.config.DrawableBuilder;
import color.state.ColorStateBuilder;
import app.common.ui.DensityUtils;

@SuppressLint("AppCompatCustomView")
public final class LabelTextView extends TextView {
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public LabelTextView(Context context) {
    this(context, null);
  }

  public LabelTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    final int tagLeftPadding = DensityUtils.dpToPx(12.0F);
    // 17dp is converted to pixels and applied with COMPLEX_UNIT_PX, so the size does not follow
    // the system font scale the way sp would.
    final int textSize = DensityUtils.dpToPx(17.0F);
    setGravity(Gravity.CENTER);
    setSingleLine(true);
    setPadding(tagLeftPadding, 0, tagLeftPadding, 0);
    setAllCaps(false);
    setTypeface(null, Typeface.BOLD);
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    ColorStateBuilder textColor = DrawableBuilder.colorState(R.color.color_66ffffff);
    // The text colour comes from a colour state list that switches to a second resource when the
    // view is selected.
    textColor.withSelectedColorRes(R.color.color_ffffff);
    setTextColor(textColor.build());
    // Sets wrap-content width and match-parent height as LinearLayout params; a parent that adds
    // the view with its own params replaces them.
    setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

    paint.setStyle(Paint.Style.FILL);
  }
}
