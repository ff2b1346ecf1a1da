/*
 * Shows a numeric code one digit per cell while the real input happens in a transparent EditText
 * that covers the whole view. The constructor adds codeLength TextView cells and then the
 * EditText, so the EditText is always the last child; the loops run to getChildCount() - 1 so they
 * skip it. Each edit to the hidden field calls setText, which copies the digits into the cells and
 * reports complete or incomplete to the listener when the state changes. Touches and focus
 * requests go to the hidden field and open the keyboard.
 */
package com.dalrario.kwik.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.common.ui.DensityUtils;
import app.util2.AttrUtils;
import app.util2.KeyboardUtils;
import app.util2.StringUtils2;

/**
 * Shows a verification code in digit cells; input goes to a hidden EditText and is mirrored
 * into the cells.
 */
public class VerificationCodeLayout extends ViewGroup {

    /**
     * Used when the cells and the length filter are created in the constructor, so the number of
     * cells and the input limit are fixed then. Later changes affect only the cell width and the
     * completion threshold.
     */
    public int codeLength = 4;
    public EditText hiddenEditText;
    /**
     * Holds the last state reported to the listener, so each callback fires only when the state
     * changes.
     */
    public boolean completed;
    public FieldStateChangeListener fieldStateListener;
    public boolean textChangedFlag;


    public interface FieldStateChangeListener {
        void onFieldComplete();

        void onFieldIncomplete();
    }

    public VerificationCodeLayout(Context context) {
        this(context, null);
    }

    public VerificationCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout itself must be focusable and clickable so it can take focus and receive the
        // touches that forward to the hidden field.
        setFocusableInTouchMode(true);
        setFocusable(true);
        setClickable(true);

        // The cells are added before the hidden field so it ends up as the last child.
        for (int i = 0; i < codeLength; i++) {
            addView(createCodeView());
        }

        hiddenEditText = createHiddenEditText();
        addView(hiddenEditText);
    }

    public final EditText createHiddenEditText() {
        final EditText editText = new EditText(getContext());
        // Caps input at the code length in effect when the field is created.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        editText.setSingleLine();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // disable.
        editText.setLongClickable(false);
        // A transparent field with no cursor leaves the cells as the only thing the user sees.
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);

        // Returning false from onCreateActionMode stops the selection menu from opening on the
        // hidden field.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
// Ignored.
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textChangedFlag = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText finds this text already in the field and skips setting it again, so this
                // does not call itself over and over.
                setText(s != null ? s.toString() : "");
            }
        });

        return editText;
    }

    public final View createCodeView() {
        View view = new TextView(getContext());
        view.setBackgroundResource(AttrUtils.getResourceId(getContext(), R.attr.manage_account_verify_bg_drawable));
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
        ((TextView) view).setTextColor(AttrUtils.getColor(getContext(), R.attr.manage_account_title_text_color));
        ((TextView) view).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView) view).setGravity(Gravity.CENTER);
        return view;
    }

    public String getText() {
        StringBuilder sb = new StringBuilder();
        // Reads the digits back from the cells rather than from the hidden field.
        for (int i = 0; i < getChildCount() - 1; i++) {
            sb.append(((TextView) getChildAt(i)).getText());
        }

        return sb.toString();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        requestFocus();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int start = 0;
        int top = 0;
        // Cells fill the full height and are placed left to right with a 16 dp gap; at width 400
        // px, density 1 and no padding, four 84 px cells start at 0, 100, 200 and 300.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            child.layout(start, top, start + child.getMeasuredWidth(),
                    top + getMeasuredHeight());
            start += child.getMeasuredWidth() + DensityUtils.dpToPx(16);
        }

        // Laid out over the whole view and added last, so it sits on top of the cells and gets
        // their touches.
        hiddenEditText.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets this view's size from the parent's specs, and the children are then sized
        // from that result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // measure views.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            // digit_width = (self_width - start - end) / (digit_count) - left_right_margin.
            int digitWidth = (getMeasuredWidth() - getPaddingStart() - getPaddingEnd())
                    / codeLength - DensityUtils.dpToPx(16);
            child.measure(MeasureSpec.makeMeasureSpec(digitWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }

        hiddenEditText.measure(
                MeasureSpec.makeMeasureSpec(getMeasuredWidth()
                                - getPaddingStart() - getPaddingEnd(),
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
                        MeasureSpec.EXACTLY)
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);

        // On each finger lift, wherever it lands, focus moves to the hidden field and the keyboard
        // is shown.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hiddenEditText.requestFocus();
            KeyboardUtils.showKeyboard(hiddenEditText);
        }

        return ret;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Returns the layout's own result while moving focus to the hidden field and asking for
        // the keyboard.
        boolean handled = super.requestFocus(direction, previouslyFocusedRect);
        hiddenEditText.requestFocus();
        KeyboardUtils.showSoftInputMaybeDelayed(hiddenEditText, true);
        return handled;
    }

    public void setImeOptions(int imeOptions) {
        hiddenEditText.setImeOptions(imeOptions);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        hiddenEditText.setOnEditorActionListener(l);
    }
    
    public void setOnFieldStateChangeListener(FieldStateChangeListener listener) {
        fieldStateListener = listener;
    }

    public void setText(String number) {
        // filter.
        if (!TextUtils.equals(number, hiddenEditText.getText())) {
            hiddenEditText.setText(number);
            // move the cursor to the end of the new text.
            if (!TextUtils.isEmpty(number)) {
                // Puts the caret at the end so the next typed digit is added after the existing
                // ones.
                hiddenEditText.setSelection(hiddenEditText.length());
            }
        }

        number = StringUtils2.toStringOrEmpty(number);
        for (int i = 0; i < getChildCount() - 1; i++) {
            TextView childView = ((TextView) getChildAt(i));

            if (i < number.length()) {
                // Only ASCII digits fill cells; with "12a" the first two cells show 1 and 2, and
                // the loop stops, leaving later cells as they were.
                if ('0' <= number.charAt(i) && '9' >= number.charAt(i)) {
                    childView.setText(String.valueOf(number.charAt(i)));
                } else {
                    break;
                }
            } else {
                // Cells past the input are cleared; with "12" the third and fourth cells become
                // empty.
                childView.setText("");
            }
        }

        // trigger complete/incomplete callback.
        if (number.length() >= codeLength) {
            // With no listener set, completed does not change, so a listener added later still
            // gets the first transition; with codeLength 4, going from "123" to "1234" fires
            // complete once, and going back to "123" fires incomplete.
            if (!completed) {
                if (fieldStateListener != null) {
                    fieldStateListener.onFieldComplete();
                    completed = true;
                }
            }
        } else {
            if (completed) {
                if (fieldStateListener != null) {
                    fieldStateListener.onFieldIncomplete();
                    completed = false;
                }
            }
        }
    }

    public void setVerificationCodeCount(int count) {
        // Does not add or remove cells or change the existing length filter.
        this.codeLength = count;
    }
}
