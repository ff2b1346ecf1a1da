/*
 * Title bar forced to 48dp high, with a left button, a title and a right button, all styled by an
 * integer theme design mode. The constructor reads the title, the drawables and the mode from XML
 * attributes, using theme state defaults when they are absent. It then inflates the layout and
 * applies those values. Fluent setters each change one piece and return the bar, and setDesignMode
 * restyles everything. The left button triggers the hosting Activity's back press until a left
 * listener is set.
 */
package com.dalrario.kwik.design.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.design.R;

import app.common.ui.DensityUtils;
import app.theme.ThemeAccessor;
import app.theme.view.ThemeViews;
import app.util2.ViewUtils;

public final class DesignActionBar extends FrameLayout {
    public TextView titleView;
    public String title;
    public int designMode;
    public ImageView leftButton;
    public ImageView rightButton;
    public boolean leftUsesBackPress = true;
    public View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;
    public int leftDrawableRes;
    public int rightDrawableRes;

    public DesignActionBar(Context context) {
        this(context, null);
    }

    public DesignActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DesignActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DesignActionBar);
        title = typedArray.getString(R.styleable.DesignActionBar_title_text);
        rightDrawableRes = typedArray.getResourceId(R.styleable.DesignActionBar_right_drawable,
                0);
        // Both the mode and the left icon default to values from ThemeAccessor's state styles. A
        // left icon therefore shows even when the XML gives none, while the right icon defaults to
        // 0, which means hidden.
        designMode = typedArray.getInt(R.styleable.DesignActionBar_design_mode,
                ThemeAccessor.getStateStyles().state);
        leftDrawableRes = typedArray.getResourceId(R.styleable.DesignActionBar_left_drawable,
                ThemeAccessor.getStateStyles().styleFor(0).drawableRes);
        typedArray.recycle();
        // Must run after the attributes are read, because it applies the fields set above.
        initViews();
    }

    public final void initViews() {
        ViewUtils.inflate(this, R.layout.design_action_bar, true);

        leftButton = (ImageView) findViewById(R.id.left_btn);

        rightButton = (ImageView) findViewById(R.id.right_btn);
        titleView = (TextView) findViewById(R.id.title_tv);

        // These setters need the views found just above. refreshViews then sets them again after
        // applyDesignMode, so title and icons take on the mode's styling.
        setTitle(title);
        setLeftDrawable(leftDrawableRes);
        setRightDrawable(rightDrawableRes);
        applyDesignMode();
        refreshViews();
        leftButton.setOnClickListener(this::onLeftClick);
        rightButton.setOnClickListener(this::onRightClick);
    }

    public void onLeftClick(View v) {
        // If the context is not an Activity, the cast fails and the exception is caught and
        // printed. In that case the click does nothing.
        if (leftUsesBackPress) {
            try {
                ((Activity) getContext()).onBackPressed();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (leftClickListener != null) {
            leftClickListener.onClick(v);
        }
    }

    public void onRightClick(View v) {
        if (rightClickListener != null) {
            rightClickListener.onClick(v);
        }
    }

    public final void refreshViews() {
        setTitle(title);
        setLeftDrawable(leftDrawableRes);
        setRightDrawable(rightDrawableRes);
    }


    public final void applyDesignMode() {
        ThemeViews.setBackgroundStyle(designMode, DesignActionBar.this);
        ThemeViews.setShadowStyle(designMode, titleView);
        ThemeViews.setIconStyle(designMode, leftButton);
    }

    public DesignActionBar setLeftClickListener(View.OnClickListener leftClickListener) {
        // From this point on, the left button only calls this listener and no longer triggers a
        // back press. Passing null makes it do nothing.
        this.leftUsesBackPress = false;
        this.leftClickListener = leftClickListener;
        return this;
    }

    public DesignActionBar setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    public DesignActionBar setTitleRes(int titleRes) {
        title = getContext().getResources().getString(titleRes);
        setTitle(title);
        return this;
    }

    public DesignActionBar setTitle(CharSequence title) {
        // Before the views exist, this returns without storing the title.
        if (titleView == null) {
            return this;
        }
        // A null or empty title is stored as "" and hides the title view. Any other value is
        // stored as a String and shown with the mode's text style.
        if (!TextUtils.isEmpty(title)) {
            this.title = title.toString();
            titleView.setVisibility(VISIBLE);
            ThemeViews.setStyledText(designMode, titleView, this.title);
        } else {
            this.title = "";
            titleView.setVisibility(GONE);
        }
        return this;
    }

    public DesignActionBar setDesignMode(int designMode) {
        this.designMode = designMode;
        applyDesignMode();
        refreshViews();
        return this;
    }

    public DesignActionBar setLeftDrawable(int drawableRes) {
        this.leftDrawableRes = drawableRes;
        // A resource id of 0 means no icon, which hides the button. This dereferences leftButton,
        // so it must only be called after initViews.
        if (drawableRes != 0) {
            leftButton.setVisibility(View.VISIBLE);
            ThemeViews.setIconDrawableAt(designMode, leftButton, drawableRes);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Same rules as setLeftDrawable: 0 hides the right button, and the call needs initViews to
     * have run.
     */
    public DesignActionBar setRightDrawable(int rightDrawableRes) {
        this.rightDrawableRes = rightDrawableRes;
        if (rightDrawableRes != 0) {
            rightButton.setVisibility(View.VISIBLE);
            ThemeViews.setIconDrawableAt(designMode, rightButton, rightDrawableRes);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always measures the height as exactly 48dp, whatever the parent asks for. The width spec
        // passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(48), MeasureSpec.EXACTLY));
    }
}
