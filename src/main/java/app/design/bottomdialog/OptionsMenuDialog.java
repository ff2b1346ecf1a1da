/*
 * Shows a small popup list of text options pinned to the window's top-right corner; Builder copies
 * its options and listeners into a new dialog. When the view is created, the options feed
 * OptionAdapter in a vertical RecyclerView. Tapping a row dismisses the dialog and then reports
 * that row's textRes to the select listener. On first layout the menu is revealed by growing its
 * clip bounds outward from the top-right corner. Cancel and dismiss callbacks reach the optional
 * listeners after the framework handling runs.
 */
package app.design.bottomdialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dalrario.kwik.design.R;

import androidx.annotation.NonNull;

import androidx.fragment.app.DialogFragment;

import app.config.DrawableBuilder;
import app.theme.ThemeAccessor;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class OptionsMenuDialog extends DialogFragment {
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Must be filled before the view is created; onViewCreated reads it once to build the adapter,
     * which keeps its own copy, so options added later are not shown.
     */
    public final List<Option> options = new ArrayList<>();
    public OnOptionSelectedListener selectListener;

    public RecyclerView recyclerView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancelable plus cancel-on-outside-touch lets a tap outside the menu close it through
        // onCancel, which also notifies cancelListener.
        setCancelable(true);
        setStyle(1, R.style.Design_Widget_Dialog_Translucent);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(ThemeAccessor.getRadius().value);
            // Top-right gravity with a wrap-content size keeps the window only as big as the list
            // and pins it to the corner the reveal animation grows from; a transparent background
            // and zero dim leave the rest of the screen unchanged.
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.design_options_menu_dialog, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view);
        // With no options the list is hidden and no adapter is set, leaving only whatever else the
        // layout holds.
        if (options.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.setAdapter(new OptionAdapter(options, (optionResId) -> {
                // Dismiss runs before the callback, so a listener that opens another dialog does
                // so after this one has started closing.
                dismiss();
                if (selectListener != null) {
                    selectListener.onOptionSelected(optionResId);
                }
            }));
        }

        // Runs in both branches; the animation waits for the first layout pass because the
        // measured size is zero before it.
        startRevealAnimation();
    }

    // Reveals the menu from its top-right corner by growing the view's clip bounds.
    public final void startRevealAnimation() {
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the reveal runs only once, not on every later layout.
                getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ValueAnimator va = ValueAnimator.ofInt(0, getView().getMeasuredHeight());
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public Rect rect = new Rect();

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // The animator can outlive the fragment during its 300 ms, so updates stop
                        // once the view is gone.
                        if (!isAdded() || isDetached() || getView() == null) {
                            return;
                        }
                        int h = (int) valueAnimator.getAnimatedValue();
                        int frameH = getView().getMeasuredHeight();
                        int frameW = getView().getMeasuredWidth();
                        // Height and width grow together from the top-right: for a 200x400 view at
                        // h = 100, left = 200 - 200*100/400 = 150, giving the rect (150, 0, 200,
                        // 100).
                        rect.set(frameW - (int) ((float) frameW * h / frameH), 0, frameW, h);
                        getView().setClipBounds(rect);
                    }
                });
                va.setDuration(300);
                va.setInterpolator(new FastOutSlowInInterpolator());
                va.start();
            }
        });
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int optionResId);
    }

    /**
     * Binds each Option to a row, and a row with empty text hides its TextView. A click reports
     * option.textRes, so the listener can't tell apart two options that share a resource id.
     */
    public static final class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
        public final List<Option> items = new ArrayList<>();
        public final OnOptionSelectedListener listener;

        public OptionAdapter(@NonNull List<Option> items, OnOptionSelectedListener listener) {
            // Copies the list so later changes to the caller's list can't change the item count
            // behind RecyclerView's back.
            this.items.addAll(items);
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(OptionViewHolder holder, int position) {
            Option option = items.get(position);
            holder.itemView.setBackground(DrawableBuilder
                    .fromColor(R.color.color_ffffff, 0.0F)
                    .build());
            // The click listener is set again on every bind because recycled holders are reused
            // for other positions.
            holder.itemView.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onOptionSelected(option.textRes);
                }
            });
            if (TextUtils.isEmpty(option.text)) {
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(option.text);
            }
        }

        @Override
        public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OptionViewHolder(ViewUtils.inflate3(parent, R.layout.design_options_menu_item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class OptionViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public OptionViewHolder(View itemView) {
                super(itemView);

                textView = itemView.findViewById(R.id.text_view);
            }
        }
    }

    public static final class Option {
        public final int textRes;
        public final CharSequence text;

        public Option(int textRes, CharSequence text) {
            this.textRes = textRes;
            this.text = text;
        }

        /**
         * Resolves the text once, at construction, from ThemeAccessor's context, so the label
         * stays fixed to the resources active then.
         */
        public Option(int textRes) {
            this(textRes, ThemeAccessor.getContext().getText(textRes));
        }
    }

    public static final class Builder {
        public final List<Option> options = new ArrayList<>();

        public OnOptionSelectedListener selectListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnCancelListener cancelListener;

        public Builder addOption(@NonNull Option descriptor) {
            // A null option is dropped rather than added, despite the @NonNull annotation.
            if (descriptor == null) {
                return this;
            }

            options.add(descriptor);
            return this;
        }

        public OptionsMenuDialog build() {
            OptionsMenuDialog dialog = new OptionsMenuDialog();
            dialog.selectListener = this.selectListener;
            dialog.dismissListener = this.dismissListener;
            dialog.cancelListener = this.cancelListener;
            // The dialog gets its own copy of the list, so options added to the builder after
            // build don't reach this dialog.
            dialog.options.addAll(this.options);
            return dialog;
        }

        public Builder setSelectListener(OnOptionSelectedListener selectListener) {
            this.selectListener = selectListener;
            return this;
        }
    }
}
