/*
 * Makes a bottom sheet dialog open fully expanded. Every setContentView overload captures the
 * sheet's behavior after the content is installed, and onStart expands the sheet and skips the
 * collapsed state.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ExpandedBottomSheetDialog extends BottomSheetDialog {
    public BottomSheetBehavior behavior;

    public ExpandedBottomSheetDialog(@androidx.annotation.NonNull Context context, int theme) {
        super(context, theme);
    }

    public final void initBehavior() {
        // The design_bottom_sheet container is looked up after super.setContentView has placed the
        // content in it, so this must run after that call.
        this.behavior = BottomSheetBehavior.from((FrameLayout) findViewById(R.id.design_bottom_sheet));
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // The behavior is null when no content view was set before start, and then nothing
        // changes.
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // With skipCollapsed, dismissing from expanded goes straight to hidden without
            // stopping at the peek height.
            this.behavior.setSkipCollapsed(true);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        initBehavior();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initBehavior();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initBehavior();
    }
}
