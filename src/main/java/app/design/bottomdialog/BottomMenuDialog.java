/*
 * Shows a bottom-anchored menu sheet with a title, an optional content text and a list of MenuItem
 * rows. Builder collects the values, and build() copies them into public fields of a new dialog.
 * onViewCreated reads those fields to bind the views, so they must be set before the fragment's
 * view is created. MenuAdapter binds each row and reports the row's id; the dialog wraps that
 * callback so it first requests dismissal and then notifies its own listener.
 * MenuDividerDecoration and MenuAdapter share the lastItemSeparate flag, so row spacing, divider
 * drawing and the last row's background agree. Sliding the sheet down moves the content and
 * dismisses the dialog when the slide closes.
 */
package app.design.bottomdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.DrawableBuilder;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.theme.ThemeAccessor;
import app.util2.ViewUtils;
import app.ui.gesture.SlideGestureHelper;

import com.dalrario.kwik.design.R;
import com.dalrario.util.gesture.GestureFrameLayout;
import com.jakewharton.rxbinding2.view.RxView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BottomMenuDialog extends DialogFragment {

    /**
     * Rows to show. Builder.build() fills this list and MenuAdapter copies it again, so edits made
     * after onViewCreated do not reach the displayed list.
     */
    public final List<MenuItem> items = new ArrayList<>();
    public CharSequence content;
    public TextView contentView;
    public View contentLayout;
    public RecyclerView recyclerView;
    public CharSequence title;
    /**
     * Receives the clicked MenuItem's id, not its adapter position, and is called right after
     * dismissal has been requested.
     */
    public OnItemClickListener itemClickListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnKeyListener keyListener;

    public TextView titleView;
    public View titleLayout;

    public GestureFrameLayout gestureLayout;
    /**
     * When true, the last row is set apart: the decoration gives it a top gap and draws no divider
     * below it, and the adapter paints its background with rounded corners.
     */
    public boolean lastItemSeparate;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 1 is DialogFragment.STYLE_NO_TITLE. setStyle must run before super.onCreateDialog, which
        // builds the dialog from the style and theme set here.
        setStyle(1, R.style.Design_Widget_Dialog_Translucent);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside cancels the dialog, which reaches onCancel and then onDismiss, unless the
        // builder turned cancelable off.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Pins the window to the bottom at full screen width, with its height taken from the
            // content. The value from ThemeAccessor.getElevation() is used as the window animation
            // style.
            window.setWindowAnimations(ThemeAccessor.getElevation().value);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The key listener comes from the builder and may be null, which leaves the dialog without
        // a key listener.
        getDialog().setOnKeyListener(keyListener);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs after the fragment's own cancel handling has finished.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment places the returned view in the dialog
        // itself.
        return inflater.inflate(R.layout.design_bottom_menu_dialog, container, false);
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
        gestureLayout = view.findViewById(R.id.gesture_layout);
        contentLayout = view.findViewById(R.id.content_layout);
        titleView = view.findViewById(R.id.title_view);
        contentView = view.findViewById(R.id.content_view);
        titleLayout = view.findViewById(R.id.title_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        gestureLayout.setCanScrollVertically(true);
        SlideGestureHelper.attachDefault(gestureLayout, new SlideGestureHelper.SlideListener() {
            @Override
            public void onOpened() {

            }

            @Override
            public void onProgress(float progress) {
                // Turns slide progress into a downward offset scaled by the content height. For
                // example, progress -0.25 on an 800 px tall layout gives 200 px. Any positive
                // progress clamps to 0, so the sheet never moves above its resting place.
                int length = (int) Math.max(0, -(progress * contentLayout.getMeasuredHeight()));
                contentLayout.setTranslationY(length);
            }

            @Override
            public void onClosed() {
                // A completed slide dismisses without going through onCancel, so only the dismiss
                // listener is told about it.
                dismiss();
            }
        });
        // A null title and an empty title are treated the same and both hide the view.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }

        // Must come after both visibility checks above, because the header container is hidden
        // only when the title and the content text both ended up GONE.
        if (contentView.getVisibility() == View.GONE && titleView.getVisibility() == View.GONE) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }

        // With no items, the list stays hidden and gets no layout manager, decoration or adapter.
        if (items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // The decoration and the adapter get the same flag, so the gaps reserved per row match
            // the background the adapter paints on the last row.
            recyclerView.addItemDecoration(new MenuDividerDecoration(lastItemSeparate));
            // The value passed on here is the clicked MenuItem's id, as supplied by MenuAdapter.
            // Dismissal is requested before the listener runs.
            recyclerView.setAdapter(new MenuAdapter(items, position -> {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }, lastItemSeparate));
        }
    }

    /**
     * Collects dialog settings. Only the title, the click and cancel listeners and the items have
     * setters; content, dismissListener, keyListener, cancelable and lastItemSeparate are assigned
     * through the public fields.
     */
    public static final class Builder {
        public final List<MenuItem> items = new ArrayList<>();
        public CharSequence title;
        public CharSequence content;
        public OnItemClickListener itemClickListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnKeyListener keyListener;
        public boolean cancelable = true;
        public boolean lastItemSeparate = false;

        public Builder setTitleRes(int titleRes) {
            // Resolves the string resource right away through the context from ThemeAccessor, so
            // the text is taken at the time of this call.
            setTitle(ThemeAccessor.getContext().getText(titleRes));
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder addItem(@NonNull MenuItem item) {
            // Null items are dropped silently, because the @NonNull annotation has no runtime
            // check.
            if (item == null) {
                return this;
            }
            items.add(item);
            return this;
        }

        /**
         * Each call makes a new dialog and copies the item list into it. One builder can therefore
         * produce several dialogs, and later addItem calls do not change dialogs already built.
         */
        public BottomMenuDialog build() {
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.title = this.title;
            dialog.content = this.content;
            dialog.itemClickListener = this.itemClickListener;
            dialog.dismissListener = this.dismissListener;
            dialog.cancelListener = this.cancelListener;
            dialog.keyListener = this.keyListener;
            dialog.items.addAll(this.items);
            // Goes through DialogFragment.setCancelable, so the back key and outside taps are both
            // governed by this one flag.
            dialog.setCancelable(this.cancelable);
            dialog.lastItemSeparate = this.lastItemSeparate;
            return dialog;
        }
    }

    /**
     * id is handed back to the click listener. The one-argument constructor also uses it as a
     * string resource id for the text.
     */
    public static final class MenuItem {
        public final int id;
        public final CharSequence text;
        /**
         * icon, selectedIcon and hint are optional; the adapter hides the matching view when a
         * value is null or, for hint, empty.
         */
        public Drawable icon;
        public Drawable selectedIcon;
        public CharSequence hint;

        /**
         * id must be a valid string resource, since the text is looked up with getText(id).
         */
        public MenuItem(int id) {
            this(id, ThemeAccessor.getContext().getText(id));
        }


        public MenuItem(int id, CharSequence text) {
            this.id = id;
            this.text = text;
        }

        public MenuItem setSelectedIcon(Drawable selectedIcon) {
            this.selectedIcon = selectedIcon;
            return this;
        }
    }

    /**
     * Keeps its own copy of the items, so later edits to the dialog's list are not seen.
     */
    public static final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuItemViewHolder> {
        public final List<MenuItem> items = new ArrayList<>();
        public final OnItemClickListener listener;
        /**
         * Holds the same value as the dialog's lastItemSeparate. Here it only decides whether the
         * last row gets rounded corners.
         */
        public final boolean showDivider;

        public MenuAdapter(@NonNull List<MenuItem> items, OnItemClickListener listener, boolean showDivider) {
            this.items.addAll(items);
            this.listener = listener;
            this.showDivider = showDivider;
        }

        @Override
        public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuItemViewHolder(ViewUtils.inflate(parent, R.layout.design_bottom_menu_item));
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBindViewHolder(MenuItemViewHolder holder, int position) {
            MenuItem item = items.get(position);
            // Each bind subscribes to clicks on the row. throttleFirst passes the first click and
            // drops any further click for the next 500 ms, so a double tap reports the id once.
            RxView.clicks(holder.itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        if (listener != null) {
                            listener.onItemClick(item.id);
                        }
                    }, Throwable::printStackTrace);
            // Each branch sets visibility both ways because holders are recycled and may still
            // carry an earlier row's state.
            if (TextUtils.isEmpty(item.text)) {
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(item.text, TextView.BufferType.SPANNABLE);
            }
            if (TextUtils.isEmpty(item.hint)) {
                holder.descriptionView.setVisibility(View.GONE);
            } else {
                holder.descriptionView.setVisibility(View.VISIBLE);
                holder.descriptionView.setText(item.hint, TextView.BufferType.SPANNABLE);
            }
            if (item.icon == null) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(item.icon);
            }
            if (item.selectedIcon == null) {
                holder.statusView.setVisibility(View.GONE);
            } else {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setImageDrawable(item.selectedIcon);
            }

            // the last item gets rounded corners when it is shown apart from the others
            if (showDivider && position == items.size() - 1) {
                holder.itemView.setBackground(DrawableBuilder.ofColor(R.color.color_ffffff, DensityUtils.dpToPx(10.0F)).build());
            } else {
                // Other rows get a white background with no corner radius, which also resets a
                // recycled holder that last showed the final row.
                holder.itemView.setBackground(DrawableBuilder.ofColor(R.color.color_ffffff, 0.0F).build());
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the row's child views once when the holder is created, so binding only has to
         * set values.
         */
        public static final class MenuItemViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView descriptionView;
            public ImageView iconView;
            public ImageView statusView;
            public View rootView;

            public MenuItemViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.text_view);
                descriptionView = itemView.findViewById(R.id.description_view);
                iconView = itemView.findViewById(R.id.icon_view);
                statusView = itemView.findViewById(R.id.selected_status);
                rootView = itemView.findViewById(R.id.item_root);
            }
        }

    }

    /**
     * Reserves space below rows and paints into it: a 1 dp divider between rows and an 8 dp
     * rounded strip near the end of the list.
     */
    public static final class MenuDividerDecoration extends RecyclerView.ItemDecoration {
        /**
         * These sizes are converted from dp once, when the class is initialised.
         */
        public static final int bottomGap = DensityUtils.dpToPx(8.0F);
        public static final int topGap = DensityUtils.dpToPx(10.0F);
        public static final int dividerHeight = DensityUtils.dpToPx(1.0F);
        public static final int sideInset = DensityUtils.dpToPx(16.0F);
        public final Drawable dividerLine;
        public final Drawable whiteFill;
        public final Drawable roundedBackground;
        public boolean lastItemSeparate;

        public MenuDividerDecoration(boolean lastItemSeparate) {
            dividerLine = new ColorDrawable(ResourceUtils.getColor2(R.color.color_08222222));
            whiteFill = new ColorDrawable(ResourceUtils.getColor2(R.color.color_ffffff));
            roundedBackground = ThemeAccessor.getContext().getDrawable(R.drawable.design_menu_bottom_round_background);
            this.lastItemSeparate = lastItemSeparate;
        }

        public final void drawRoundedBackground(Canvas canvas, @NonNull RecyclerView parent, View view) {
            // Fills the bottomGap strip directly below the view, across the list's padded width.
            roundedBackground.setBounds(parent.getPaddingLeft(), view.getBottom(), parent.getWidth() - parent.getPaddingRight(), view.getBottom() + bottomGap);
            roundedBackground.draw(canvas);
        }

        public final void drawDividerLines(Canvas canvas, @NonNull RecyclerView parent, View view) {
            // The white fill spans the full padded width first, and the line is then painted over
            // it with a 16 dp inset on each side, so the inset edges show white.
            whiteFill.setBounds(parent.getPaddingLeft(), view.getBottom(), parent.getWidth() - parent.getPaddingRight(), view.getBottom() + dividerHeight);
            whiteFill.draw(canvas);
            dividerLine.setBounds(parent.getPaddingLeft() + sideInset, view.getBottom(), parent.getWidth() - parent.getPaddingRight() - sideInset, view.getBottom() + dividerHeight);
            dividerLine.draw(canvas);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // Worked example without separation and with 3 rows: positions 0 and 1 get a 1 dp
            // bottom gap and position 2 gets 8 dp. With separation and 4 rows: positions 0 and 1
            // get 1 dp, position 2 gets 8 dp, and position 3 gets a 10 dp top gap and no bottom
            // gap.
            if (!lastItemSeparate) {
                outRect.bottom = dividerHeight;
                if (isLastItem(parent, position)) {
                    outRect.bottom = bottomGap;
                }
            } else {
                outRect.bottom = dividerHeight;
                if (isLastItem(parent, position + 1)) {
                    outRect.bottom = bottomGap;
                }
                if (isLastItem(parent, position)) {
                    outRect.top = topGap;
                    outRect.bottom = 0;
                }
            }

        }

        /**
         * Compares against the adapter's item count, not the number of attached children, so
         * checking position + 1 identifies the row just before the last.
         */
        public final boolean isLastItem(RecyclerView parent, int position) {
            return position == parent.getAdapter().getItemCount() - 1;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int count = parent.getChildCount();
            for (int i = 0; i < count; ++i) {
                // Each child's adapter position is needed because the child index i and the
                // adapter position differ once the list scrolls.
                int position = parent.getChildAdapterPosition(parent.getChildAt(i));
                View view = parent.getChildAt(i);
                // Mirrors getItemOffsets, so each strip painted here fits in the space reserved
                // there. In separate mode, the rounded strip sits under the row before the last,
                // and the last row draws nothing below itself.
                if (lastItemSeparate) {
                    if (isLastItem(parent, position + 1)) {
                        drawRoundedBackground(c, parent, view);
                    } else if (!isLastItem(parent, position)) {
                        drawDividerLines(c, parent, view);
                    }
                } else {
                    if (isLastItem(parent, position)) {
                        drawRoundedBackground(c, parent, view);
                    } else {
                        drawDividerLines(c, parent, view);
                    }
                }
            }
        }
    }

    /**
     * Receives a MenuItem id.
     */
    public interface OnItemClickListener {

        void onItemClick(final int id);

    }
}
