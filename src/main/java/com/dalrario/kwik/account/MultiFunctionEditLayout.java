/*
 * A horizontal LinearLayout that adds a clear button, a password visibility toggle and an
 * underline to an edit field found among its children. onFinishInflate binds the children by the
 * tags multi_edit, multi_clear and multi_visible. Only the edit field is required; the two buttons
 * are optional. Every text change runs updateButtonVisibility, which shows each button only when
 * its bit in functionTypes is set and the text is not empty. A soft keyboard observer sets the
 * focused flag on show and hide, and onDraw uses that flag to pick the underline's width and
 * color.
 */
package com.dalrario.kwik.account;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.widget.SafeEditText;

import app.common.ui.DensityUtils;
import app.util2.KeyboardUtils;
import app.util2.SoftKeyboardObserver;

/**
 * Input box with more functional widgets (such as: clear, visibility toggle).
 */
public class MultiFunctionEditLayout extends LinearLayout {
    /* layout data */
    public static final int thickLineWidth = DensityUtils.dpToPx(2);
    /**
     * Both widths are converted from dp once, when the class loads.
     */
    public static final int thinLineWidth = DensityUtils.dpToPx(1);

    /* -----------------------------------------------------------------------------------------
     * Editable interface.
     * ----------------------------------------------------------------------------------------- */
    public void addTextWatcher(TextWatcher tw) {
        // editView is set only by bindViews, so this and the other editView forwarders must not be
        // called before inflation has finished.
        editView.addTextChangedListener(tw);
    }

    /**
     * Here to change status of clear and visibility toggle buttons.
     */
    public void onEditableChanged(Editable editable) {
        // Called by the watcher that bindViews registers, after every change to the text.
        updateButtonVisibility(editable);
    }

    /* -----------------------------------------------------------------------------------------
     * Functional interface.
     * ----------------------------------------------------------------------------------------- */

    /**
     * Action on clicking visibility toggle button.
     */
    public void togglePasswordVisibility() {
        // The caret position is saved so it can be put back after the transformation method
        // changes.
        int cursorPos = editView.getSelectionEnd();
        if (visibilityToggleView != null) {
            // An unselected toggle means the text is masked, so the click reveals plain text; a
            // selected toggle masks it again.
            editView.setTransformationMethod(!visibilityToggleView.isSelected() ?
                    HideReturnsTransformationMethod.getInstance() :
                    PasswordTransformationMethod.getInstance());
        }
        editView.setSelection(cursorPos);
        if (visibilityToggleView != null) {
            // The selected state flips only after the transformation is chosen, so the check above
            // still reads the state from before the click.
            visibilityToggleView.setSelected(!visibilityToggleView.isSelected());
        }

        // The action codes passed to the listener are the same bits used in functionTypes: 1 for
        // clear, 4 for visibility.
        if (functionClickListener != null) {
            // 4: visibility toggle button
            functionClickListener.onFunctionClick(4);
        }
    }

    /**
     * Setting empty text also fires the watcher, which hides both buttons.
     */
    public void clearText() {
        // empty all contents.
        editView.setText("");
        if (functionClickListener != null) {
            // 1: clear button
            functionClickListener.onFunctionClick(1);
        }
    }

    /**
     * Shared by every draw; onDraw sets its color and width each time.
     */
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public View clearView; // tag multi_clear
    public View visibilityToggleView; // tag multi_visible
    public SafeEditText editView; // tag multi_edit

    public int focusedLineColor;
    public int unfocusedLineColor;
    /**
     * Set by the keyboard callbacks and read by onDraw; attached keeps those callbacks from acting
     * while the view is detached.
     */
    public boolean focused;
    public boolean attached;

    public FunctionClickListener functionClickListener;

    /**
     * Flag to control which functional buttons are visible.
     */
    public int functionTypes = 1;

    public MultiFunctionEditLayout(Context context) {
        this(context, null);
    }

    public MultiFunctionEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        // Without this a LinearLayout skips onDraw, and the underline would never be drawn.
        setWillNotDraw(false);

        linePaint.setStyle(Paint.Style.STROKE);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiFunctionEditLayout);
        // Both colors default to the same value, so without these attributes focus changes only
        // the line width.
        focusedLineColor = typedArray.getColor(
                R.styleable.MultiFunctionEditLayout_focusedLineColor, Color.parseColor("#21000000"));
        unfocusedLineColor = typedArray.getColor(
                R.styleable.MultiFunctionEditLayout_unFocusedLineColor, Color.parseColor("#21000000"));
        typedArray.recycle();
    }

    public Editable getText() {
        return editView.getText();
    }

    /**
     * findViewWithTag searches root and its descendants; a missing multi_edit leaves editView
     * null, and the watcher registration below then fails.
     */
    public final void bindViews(View root) {
        clearView = root.findViewWithTag("multi_clear");
        visibilityToggleView = root.findViewWithTag("multi_visible");
        editView = root.findViewWithTag("multi_edit");
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fine tune the UI.
                onEditableChanged(s);
            }
        });

        if (clearView != null) {
            clearView.setOnClickListener(v -> clearText());
        }
        if (visibilityToggleView != null) {
            visibilityToggleView.setOnClickListener(v -> togglePasswordVisibility());
        }
    }

    public final void updateButtonVisibility(Editable editable) {
        if (clearView != null) {
            // A null or empty editable hides both buttons; with functionTypes 4 and text "ab",
            // clear is GONE and the toggle is VISIBLE.
            clearView.setVisibility((functionTypes & 1) != 0 && !TextUtils.isEmpty(editable) ?
                    View.VISIBLE : View.GONE);
        }
        if (visibilityToggleView != null) {
            visibilityToggleView.setVisibility((functionTypes & 4) != 0 && !TextUtils.isEmpty(editable) ?
                    View.VISIBLE : View.GONE);
        }
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Focus is tracked through keyboard visibility, not through the edit field's own focus
        // state.
        int lineWidth = focused ? thickLineWidth : thinLineWidth;
        linePaint.setColor(focused ? focusedLineColor : unfocusedLineColor);
        linePaint.setStrokeWidth(lineWidth);

        // The line's y is always offset by the thick width, so both widths sit at the same place;
        // with a height of 100 px and a thick width of 2 px it is drawn at y 98.
        canvas.drawLine(0, getMeasuredHeight() - thickLineWidth,
                getMeasuredWidth(), getMeasuredHeight() - thickLineWidth,
                linePaint);
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first, because the requestFocus below uses editView.
        bindViews(this);

        // getContext() must be an Activity here, or this cast throws.
        SoftKeyboardObserver.observe((Activity) getContext(), new SoftKeyboardObserver
                .KeyboardCallback() {
            @Override public void onKeyboardShown(int keyboardHeight) {
                if (!MultiFunctionEditLayout.this.attached) {
                    return;
                }
                MultiFunctionEditLayout.this.focused = true;
                // postInvalidate schedules the redraw so the underline picks up the new width and
                // color.
                MultiFunctionEditLayout.this.postInvalidate();
            }

            @Override public void onKeyboardHidden() {
                if (!MultiFunctionEditLayout.this.attached) {
                    return;
                }
                MultiFunctionEditLayout.this.focused = false;
                MultiFunctionEditLayout.this.postInvalidate();
            }
        });

        // The no-argument requestFocus reaches the override below, which moves focus into the edit
        // field and asks for the keyboard.
        requestFocus();
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Returns the layout's own focus result, not the edit field's, while focus is forwarded to
        // the edit field.
        boolean handled = super.requestFocus(direction, previouslyFocusedRect);
        editView.requestFocus();
        KeyboardUtils.showSoftInputMaybeDelayed(editView, true);
        return handled;
    }

    public void setEditClickListener(OnClickListener listener) {
        editView.setOnClickListener(listener);
    }

    public void setFunctionClickListener(FunctionClickListener listener) {
        functionClickListener = listener;
    }

    public void setFunctionTypes(int functionTypes) {
        this.functionTypes = functionTypes;
        // Reapplies visibility at once so the new mask takes effect without waiting for a text
        // change.
        updateButtonVisibility(editView.getText());
    }

    public void setHint(int resid) {
        editView.setHint(resid);
    }

    public void setImeOptions(int imeOptions) {
        editView.setImeOptions(imeOptions);
    }

    public void setInputType(int inputType) {
        editView.setInputType(inputType);
        // setInputType can switch the typeface, for example to monospace for password types, so it
        // is put back to the default.
        editView.setTypeface(Typeface.DEFAULT);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        editView.setOnEditorActionListener(l);
    }

    public void setSelection(int index) {
        editView.setSelection(index);
    }

    public void setText(CharSequence text) {
        editView.setText(text);
    }

    /**
     * Receives 1 after a clear and 4 after a visibility toggle.
     */
    public interface FunctionClickListener {
        /**
         * Notify that a certain action was performed.
         */
        void onFunctionClick(int action);
    }
}
