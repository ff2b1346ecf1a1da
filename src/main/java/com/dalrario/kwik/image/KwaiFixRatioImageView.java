/*
 * Fixes the view's shape to a width-to-height ratio read from XML, 1.0 by default. By default the
 * width is measured normally and the height is derived from it; with a non-zero anchor attribute
 * the height is measured and the width is derived. onMeasure measures twice: first with the
 * parent's specs to get the anchored side, then with the derived side forced to an exact size.
 */
package com.dalrario.kwik.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class KwaiFixRatioImageView extends KwaiImageView {

    public boolean anchorToWidth = true;
    public float widthToHeightRatio = 1.0f;

    public KwaiFixRatioImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public KwaiFixRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public KwaiFixRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public KwaiFixRatioImageView(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        initAttributes(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KwaiFixRatioImageView);
            // An anchor of 0, which is also the default when the attribute is absent, anchors to
            // width; any other value anchors to height.
            anchorToWidth = a.getInt(R.styleable.KwaiFixRatioImageView_anchor, 0) == 0;
            widthToHeightRatio = a.getFloat(R.styleable.KwaiFixRatioImageView_widthToHeightRatio,
                    1.0f);
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (anchorToWidth) {
            int w = getMeasuredWidth();
            // For a measured width of 300 and a ratio of 1.5, the height becomes 200.
            int height = (int) (w / widthToHeightRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            int h = getMeasuredHeight();
            // For a measured height of 200 and a ratio of 1.5, the width becomes 300.
            int width = (int) (h * widthToHeightRatio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        // The anchored side keeps the parent's original spec, while the derived side is exact.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
