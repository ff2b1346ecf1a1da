/*
 * Progress bar that is always indeterminate and spins a RotatingArcDrawable. The constructor reads
 * the arc colour and a stroke width ratio from XML attributes, builds the drawable with them and
 * installs it. setIndeterminateColor recolours the same drawable later.
 */
package com.dalrario.kwik.design.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalrario.kwik.design.R;

import app.theme.ThemeAccessor;
import app.main.module.design.drawable2.shape.RotatingArcDrawable;

public final class DesignIndeterminateProgressBar extends ProgressBar {
    /**
     * Resolved once, when the class is first initialized, through ThemeAccessor's context rather
     * than the constructor's context.
     */
    public static final int DEFAULT_INDETERMINATE_COLOR =
            ThemeAccessor.getContext().getResources().getColor(R.color.color_000000_alpha_24);
    public RotatingArcDrawable indeterminateDrawable;

    public DesignIndeterminateProgressBar(Context context) {
        this(context, null);
    }

    public DesignIndeterminateProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DesignIndeterminateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DesignIndeterminateProgressBar);
        int indeterminateColor = typedArray.getColor(R.styleable.DesignIndeterminateProgressBar_indeterminateColor, DEFAULT_INDETERMINATE_COLOR);
        // Uses 6 when the attribute is absent. The value is passed unchanged to the drawable.
        float indeterminateWidthRatio = typedArray.getFloat(R.styleable.DesignIndeterminateProgressBar_indeterminateStrokeWidthRatio, 6f);
        typedArray.recycle();
        indeterminateDrawable = new RotatingArcDrawable(indeterminateWidthRatio);
        indeterminateDrawable.setColor(indeterminateColor);
        setIndeterminateDrawable(indeterminateDrawable);
    }

    public void setIndeterminateColor(int color) {
        indeterminateDrawable.setColor(color);
    }
}
