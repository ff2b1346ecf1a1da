/*
 * A slide-to-dismiss bottom sheet that lists menu rows under an optional title. Builder collects
 * the title, listener, rows and compact flag and copies them into a new dialog; onViewReady then
 * binds the inflated views, hides the title or the list when empty, and installs a MenuAdapter and
 * a MenuItemDecoration. A row tap calls notifyDismissed before forwarding the row's id to the
 * listener. The decoration reserves space and paints a divider under each row and a rounded strip
 * under the row that closes the group; in compact mode the last row is set apart with a gap above
 * it.
 */
package editor.clip.ui.menu;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.dialog.SlideDialogFragment;
import app.theme.ThemeAccessor;
import app.util2.view.ViewClickHelper;
import app.ui.gesture.SlideGestureHelper;
import app.util2.ViewUtils;

import com.dalrario.kwik.design.R;
import com.dalrario.util.gesture.GestureFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are filled by Builder.build before any view exists and are read once in onViewReady, so
 * later changes do not reach a list already shown.
 */
public class BottomMenuDialog extends SlideDialogFragment {

    /**
     * Copied into the MenuAdapter in onViewReady, so rows added afterwards are not shown.
     */
    public final List<MenuItem> items = new ArrayList<>();
    /**
     * Passed both to the decoration and as the adapter's lastItemRounded flag, so this one switch
     * controls the compact spacing and the rounded last row.
     */
    public boolean compactMode;

    public CharSequence title;
    /**
     * May be null; the wrapper built in onViewReady checks before calling it.
     */
    public OnItemClickListener listener;

    public GestureFrameLayout gestureLayout;
    public View contentView;
    public TextView titleView;
    public View titleLayout;
    public RecyclerView recyclerView;

    /**
     * Static setter that returns the value it stored; build uses it to carry the builder's flag
     * onto the dialog.
     */
    public static boolean setCompactMode(BottomMenuDialog dialog, boolean compactMode) {
        dialog.compactMode = compactMode;
        return compactMode;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the parent only supplies layout params; the layout must
        // contain every id that onViewReady looks up.
        return layoutInflater.inflate(R.layout.design_bottom_sheet_menu_dialog, viewGroup, false);
    }

    /**
     * Receives MenuItem.id of the tapped row, not its adapter position.
     */
    public interface OnItemClickListener {
        void onItemSelected(int itemId);
    }

    @Override
    public void onViewReady(View view) {
        // Each id must exist in the inflated layout, since the calls below use these fields
        // without null checks.
        gestureLayout = view.findViewById(R.id.gesture_layout);
        contentView = view.findViewById(R.id.content_layout);
        titleView = view.findViewById(R.id.title_view);
        titleLayout = view.findViewById(R.id.title_layout);
        recyclerView = view.findViewById(R.id.recycler_view);

        gestureLayout.setCanScrollVertically(true);
        // Closing by gesture calls notifyDismissed, the same call a row tap makes.
        SlideGestureHelper.attachDefault(gestureLayout, new SlideGestureHelper.SlideListener() {
            @Override
            public void onClosed() {
                notifyDismissed();
            }

            @Override
            public void onProgress(float progress) {
                // Negative progress moves the content down by that fraction of its measured
                // height, and positive progress is clamped to 0: progress -0.25 with height 800
                // gives a translation of 200, progress 0.1 gives 0.
                contentView.setTranslationY((int) Math.max(0, -progress * contentView.getMeasuredHeight()));
            }

            @Override
            public void onOpened() {
            }
        });

        // TextUtils.isEmpty treats null and zero length alike, so an unset title hides both the
        // text and its container.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        // With no rows the list is hidden and neither an adapter nor a decoration is installed.
        if (items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.addItemDecoration(new MenuItemDecoration(compactMode));
            // The wrapper dismisses first and then forwards the id, so the caller's listener runs
            // after notifyDismissed; compactMode is passed again here as the rounded-last-row
            // flag.
            recyclerView.setAdapter(new MenuAdapter(items, (itemId) -> {
                notifyDismissed();
                if (listener != null) {
                    listener.onItemSelected(itemId);
                }
            }, compactMode));
        }
    }

    @Override
    public boolean isRestoreAllowed() {
        return false;
    }

    /**
     * Binds MenuItem rows to design_bottom_menu_item views and reports taps by item id.
     */
    public static final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ItemViewHolder> {
        public final List<MenuItem> items = new ArrayList<>();
        public final OnItemClickListener listener;
        public final boolean lastItemRounded;

        public MenuAdapter(@NonNull List<MenuItem> items, OnItemClickListener listener, boolean lastItemRounded) {
            // Copies the list, so changes to the caller's list after construction do not reach the
            // adapter.
            this.items.addAll(items);
            this.listener = listener;
            this.lastItemRounded = lastItemRounded;
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            final MenuItem item = items.get(position);
            // A new click listener is set on every bind because a recycled holder may now show a
            // different item; the captured item is that bind's row.
            ViewClickHelper.setOnClickListener(holder.itemView, (view) -> {
                if (listener != null) {
                    listener.onItemSelected(item.id);
                }
            });
            // Every optional part is shown or hidden on each bind, since a recycled holder still
            // carries the visibility left by its earlier row.
            if (TextUtils.isEmpty(item.title)) {
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(item.title, TextView.BufferType.SPANNABLE);
            }
            if (TextUtils.isEmpty(item.description)) {
                holder.descriptionView.setVisibility(View.GONE);
            } else {
                holder.descriptionView.setVisibility(View.VISIBLE);
                holder.descriptionView.setText(item.description, TextView.BufferType.SPANNABLE);
            }
            if (item.icon == null) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(item.icon);
            }
            if (item.statusIcon == null) {
                holder.statusView.setVisibility(View.GONE);
            } else {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setImageDrawable(item.statusIcon);
            }

            // Only the final row gets 10dp corners, and only when lastItemRounded is set; all
            // other rows get a square white background. With 4 items only position 3 is rounded.
            if (lastItemRounded && position == (items.size() - 1)) {
                holder.itemView.setBackground(
                        DrawableBuilder.ofColor(R.color.color_ffffff, DensityUtils.dpToPx(10.0F)).build());
            } else {
                holder.itemView.setBackground(DrawableBuilder.ofColor(R.color.color_ffffff, 0.0F).build());
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // All rows share one layout, so the view type is not consulted.
            return new ItemViewHolder(ViewUtils.inflate(viewGroup, R.layout.design_bottom_menu_item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Caches the row's child views once per holder so binding does not repeat the lookups.
         */
        public static final class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView descriptionView;
            public ImageView iconView;
            public ImageView statusView;
            public View rootView;

            public ItemViewHolder(View itemView) {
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
     * One menu row: id and title are fixed at construction, while description and icons may be set
     * later and are read each time the row binds.
     */
    public static final class MenuItem {
        public final int id;
        public final CharSequence title;
        public CharSequence description;

        public Drawable icon;
        public Drawable statusIcon;

        public MenuItem(int id, CharSequence title) {
            this.id = id;
            this.title = title;
        }

        /**
         * The string resource id serves as both the row id and the source of its title, so
         * onItemSelected receives that resource id.
         */
        public MenuItem(int titleResId) {
            this(titleResId, ThemeAccessor.getContext().getText(titleResId));
        }
    }

    /**
     * build copies the collected settings into a new dialog each time, so one Builder can produce
     * several dialogs; the MenuItem objects themselves are shared between them.
     */
    public static final class Builder {
        public final List<MenuItem> items = new ArrayList<>();
        public CharSequence title;
        public OnItemClickListener listener;
        /**
         * Has no fluent setter; assign the public field before build.
         */
        public boolean compactMode = false;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            // The text is resolved from the theme context when this is called, not when build
            // runs.
            setTitle(ThemeAccessor.getContext().getText(titleRes));
            return this;
        }

        public Builder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder addItem(@NonNull MenuItem item) {
            // Null items are skipped despite the annotation, so the list never holds null.
            if (item == null) {
                return this;
            }
            items.add(item);
            return this;
        }

        public BottomMenuDialog build() {
            BottomMenuDialog fragment = new BottomMenuDialog();
            fragment.title = title;
            fragment.listener = listener;
            fragment.items.addAll(items);
            setCompactMode(fragment, compactMode);
            return fragment;
        }
    }

    /**
     * Reserves space under rows in getItemOffsets and paints into that space in onDraw, so both
     * methods must apply the same position rules.
     */
    public static final class MenuItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Converted to pixels once, when the class is initialized.
         */
        public static final int TOP_GAP = DensityUtils.dpToPx(10.0F);
        public static final int BOTTOM_GAP = DensityUtils.dpToPx(8.0F);
        public static final int DIVIDER_HEIGHT = DensityUtils.dpToPx(1.0F);
        public static final int DIVIDER_INSET = DensityUtils.dpToPx(16.0F);

        /**
         * Drawn over dividerBackground, leaving white ends of DIVIDER_INSET at each side of the
         * grey line.
         */
        public final Drawable insetDivider;
        public final Drawable dividerBackground;
        public final Drawable roundedBackground;

        public boolean compactMode;

        public MenuItemDecoration(boolean compactMode) {
            insetDivider = new ColorDrawable(ResourceUtils.getColor(R.color.color_08222222));
            dividerBackground = new ColorDrawable(ResourceUtils.getColor(R.color.color_ffffff));
            roundedBackground = ThemeAccessor.getContext().getDrawable(R.drawable.design_menu_bottom_round_background);
            this.compactMode = compactMode;
        }

        /**
         * Fills the BOTTOM_GAP band just below child across the list's padded width;
         * getItemOffsets must have reserved that band, or the strip covers the next row.
         */
        public final void drawRoundedBottom(Canvas canvas, @NonNull RecyclerView recyclerView, View child) {
            int left = recyclerView.getPaddingLeft();
            int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
            int top = child.getBottom();
            int bottom = top + BOTTOM_GAP;
            roundedBackground.setBounds(left, top, right, bottom);
            roundedBackground.draw(canvas);
        }

        /**
         * Paints a white strip one DIVIDER_HEIGHT tall below child across the padded width, then
         * the grey line inset on both sides; on a 360px list with no padding and an inset of 48px,
         * the line spans x 48 to 312.
         */
        public final void drawDivider(Canvas canvas, @NonNull RecyclerView recyclerView, View child) {
            int left = recyclerView.getPaddingLeft();
            int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
            int top = child.getBottom();
            int bottom = top + DIVIDER_HEIGHT;
            dividerBackground.setBounds(left, top, right, bottom);
            dividerBackground.draw(canvas);
            insetDivider.setBounds(left + DIVIDER_INSET, top, right - DIVIDER_INSET, bottom);
            insetDivider.draw(canvas);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // A view being removed can report NO_POSITION (-1); that matches isLastItem only when
            // the adapter is empty, or, via position + 1, when it holds a single row.
            final int position = parent.getChildAdapterPosition(view);
            // Every row reserves one divider height, except the last row, which reserves
            // BOTTOM_GAP for the rounded strip instead.
            if (!compactMode) {
                outRect.bottom = DIVIDER_HEIGHT;
                if (isLastItem(parent, position)) {
                    outRect.bottom = BOTTOM_GAP;
                }
            } else {
                // The last item is set apart: the one before it closes the group, the last one gets a top gap.
                outRect.bottom = DIVIDER_HEIGHT;
                // With 5 rows, positions 0 to 2 get DIVIDER_HEIGHT, position 3 gets BOTTOM_GAP,
                // and position 4 gets TOP_GAP above it and nothing below.
                if (isLastItem(parent, position + 1)) {
                    outRect.bottom = BOTTOM_GAP;
                }
                // Runs after the check above and overrides its bottom value; a single row
                // therefore gets only the top gap.
                if (isLastItem(parent, position)) {
                    outRect.top = TOP_GAP;
                    outRect.bottom = 0;
                }
            }
        }

        /**
         * Reads the adapter's count with no null check, so it assumes an adapter is attached.
         */
        public final boolean isLastItem(RecyclerView recyclerView, int position) {
            return position == (recyclerView.getAdapter().getItemCount() - 1);
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            // Walks only the attached child views, so rows scrolled off screen are not painted.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                int position = parent.getChildAdapterPosition(parent.getChildAt(i));
                View itemView = parent.getChildAt(i);
                // Mirrors the non-compact offsets: the last row draws the rounded strip into its
                // BOTTOM_GAP, and every other row draws a divider.
                if (!compactMode) {
                    if (isLastItem(parent, position)) {
                        drawRoundedBottom(canvas, parent, itemView);
                    } else {
                        drawDivider(canvas, parent, itemView);
                    }
                } else {
                    // Mirrors the compact offsets: the row before the last draws the rounded
                    // strip, the last row draws nothing because it reserved no bottom space, and
                    // all others draw a divider.
                    if (isLastItem(parent, position + 1)) {
                        drawRoundedBottom(canvas, parent, itemView);
                    } else if (!isLastItem(parent, position)) {
                        drawDivider(canvas, parent, itemView);
                    }
                }
            }
        }
    }
}
