/*
 * Shows a bottom-anchored share sheet with an optional title and two horizontal rows of ShareItem
 * entries, each row with its own click listener. Builder collects items and listeners, and build()
 * copies them into a new dialog's public fields. onViewCreated reads those fields to set up both
 * lists, so they must be set before the view is created. ShareAdapter reports the clicked
 * ShareItem, and the dialog wraps each callback so it first requests dismissal and then notifies
 * the matching listener. Sliding the sheet down moves its content and dismisses the dialog when
 * the slide closes.
 */
package app.design.bottomdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeAccessor;
import app.util2.ViewUtils;
import app.ui.gesture.SlideGestureHelper;

import com.dalrario.kwik.design.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.util.gesture.GestureFrameLayout;

import androidx.fragment.app.DialogFragment;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BottomShareDialog extends DialogFragment {

    /**
     * Items for the first and second lists. Each list is bound with its own adapter and listener.
     */
    public final List<ShareItem> firstItems = new ArrayList<>();
    public final List<ShareItem> secondItems = new ArrayList<>();
    public CharSequence title;
    /**
     * Serves the first list, while secondListener serves the second. Either may be null, in which
     * case a click only dismisses the dialog.
     */
    public OnShareItemClickListener firstListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnKeyListener keyListener;
    public View contentLayout;
    public TextView titleView;
    public RecyclerView recyclerView;
    /**
     * Read in onCreateDialog to choose between the black and the white dialog style.
     */
    public int style;
    public OnShareItemClickListener secondListener;

    public GestureFrameLayout gestureLayout;
    public RecyclerView secondRecyclerView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // style is reassigned here from ThemeAccessor before it is read, replacing any value the
        // builder copied in. A value of 1 picks the black style, and any other value picks the
        // white one.
        style = ThemeAccessor.getMargins().size;
        setShowsDialog(true);
        // 1 is DialogFragment.STYLE_NO_TITLE. This call must come before super.onCreateDialog,
        // which builds the dialog from it.
        setStyle(1, style == 1 ?
                R.style.DesignBottomShareDialogBlack : R.style.DesignBottomShareDialogWhite);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(ThemeAccessor.getElevation().value);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // build() never sets keyListener, so it stays null unless it is assigned on the dialog
        // directly.
        getDialog().setOnKeyListener(keyListener);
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
        return inflater.inflate(R.layout.design_bottom_share_dialog, container, false);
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
        recyclerView = view.findViewById(R.id.recycler_view);
        secondRecyclerView = view.findViewById(R.id.recycler_view_2);
        gestureLayout.setCanScrollVertically(true);
        SlideGestureHelper.attachDefault(gestureLayout, new SlideGestureHelper.SlideListener() {
            @Override
            public void onOpened() {

            }

            @Override
            public void onProgress(float progress) {
                // Uses the same mapping as the menu sheet: progress -0.5 on a 600 px layout moves
                // the content 300 px down, and positive progress clamps to 0.
                int length = (int) Math.max(0, -(progress * contentLayout.getMeasuredHeight()));
                contentLayout.setTranslationY(length);
            }

            @Override
            public void onClosed() {
                // Dismisses without going through onCancel, so the cancel listener is not called.
                dismiss();
            }
        });
        // A non-empty title only sets the text and leaves the view's visibility as it was
        // inflated.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        // Both lists get a horizontal LinearLayoutManager and an adapter even when their item list
        // is empty.
        LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Dismissal is requested before the first listener receives the item.
        recyclerView.setAdapter(new ShareAdapter(firstItems, shareItem -> {
            dismiss();
            if (firstListener != null) {
                firstListener.onItemClick(shareItem);
            }
        }));

        LinearLayoutManager secondManager = new LinearLayoutManager(view.getContext());
        secondManager.setOrientation(RecyclerView.HORIZONTAL);
        secondRecyclerView.setLayoutManager(secondManager);
        secondRecyclerView.setAdapter(new ShareAdapter(secondItems, shareItem -> {
            dismiss();
            if (secondListener != null) {
                secondListener.onItemClick(shareItem);
            }
        }));
    }

    /**
     * cancelable and dismissListener have no setter and are assigned through the public fields.
     * theme defaults to 1.
     */
    public static final class Builder {
        public final List<ShareItem> firstItems = new ArrayList<>();
        public final List<ShareItem> secondItems = new ArrayList<>();
        public CharSequence title;
        public OnShareItemClickListener firstListener;
        public OnShareItemClickListener secondListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnCancelListener cancelListener;
        public boolean cancelable = true;
        public int theme = 1;


        public Builder addFirstItem(@NonNull ShareItem item) {
            if (item == null) {
                return this;
            }
            firstItems.add(item);
            return this;
        }

        public Builder addSecondItem(@NonNull ShareItem item) {
            if (item == null) {
                return this;
            }
            secondItems.add(item);
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            setTitle(ThemeAccessor.getContext().getText(titleRes));
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setFirstListener(OnShareItemClickListener listener) {
            this.firstListener = listener;
            return this;
        }

        public Builder setSecondListener(OnShareItemClickListener secondListener) {
            this.secondListener = secondListener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }


        /**
         * The lists are copied, so later addFirstItem or addSecondItem calls do not change dialogs
         * already built. theme is copied into style, which onCreateDialog reassigns.
         */
        public BottomShareDialog build() {
            BottomShareDialog result = new BottomShareDialog();
            result.title = this.title;
            result.dismissListener = this.dismissListener;
            result.cancelListener = this.cancelListener;
            result.firstItems.addAll(this.firstItems);
            result.secondItems.addAll(this.secondItems);
            result.setCancelable(this.cancelable);
            result.firstListener = this.firstListener;
            result.secondListener = this.secondListener;
            result.style = this.theme;
            return result;
        }

    }

    /**
     * label is resolved at construction. icon and iconUrl are optional, and icon wins when both
     * are set.
     */
    public static final class ShareItem {
        public final int id;
        public final CharSequence label;
        public Drawable icon;

        public String iconUrl;

        /**
         * labelRes is looked up through the context from ThemeAccessor, so it must be a valid
         * string resource.
         */
        public ShareItem(int id, int labelRes) {
            this(id, labelRes, ThemeAccessor.getContext().getText(labelRes));
        }

        public ShareItem(int id, int labelRes, CharSequence label) {
            this.id = id;
            this.label = label;
        }

        public int getId() {
            return id;
        }

        public ShareItem setIcon(Drawable drawable) {
            this.icon = drawable;
            return this;
        }
    }

    /**
     * Keeps its own copy of the list passed in.
     */
    public static final class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareItemViewHolder> {
        public final List<ShareItem> items = new ArrayList<>();
        public final OnShareItemClickListener listener;

        public ShareAdapter(@NonNull List<ShareItem> items, OnShareItemClickListener listener) {
            this.items.addAll(items);
            this.listener = listener;
        }

        @Override
        public ShareItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShareItemViewHolder(ViewUtils.inflate(parent, R.layout.design_bottom_share_item));
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBindViewHolder(final ShareItemViewHolder holder, int position) {
            final ShareItem item = items.get(position);
            // dim the item while it is pressed
            holder.itemView.setOnTouchListener((v, e) -> {
                if (e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.itemView.setAlpha(0.4f);
                } else {
                    holder.itemView.setAlpha(1f);
                }
                return false;
            });
            // Only the first click in each 500 ms window reaches the listener, so a quick double
            // tap shares once.
            RxView.clicks(holder.itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    }, Throwable::printStackTrace);
            if (TextUtils.isEmpty(item.label)) {
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.titleView.setText(item.label, TextView.BufferType.SPANNABLE);
            }
            // The placeholder is set before any image, so it is what remains when neither icon nor
            // iconUrl is given.
            holder.iconView.setPlaceHolderImage(R.drawable.ic_avatar_pf);
            // A local drawable takes precedence. iconUrl is used only when icon is null and the
            // URL is not empty.
            if (item.icon != null) {
                holder.iconView.setImageDrawable(item.icon);
            } else if (!TextUtils.isEmpty(item.iconUrl)) {
                holder.iconView.setImageUrl(item.iconUrl);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the label and icon views once per holder.
         */
        public static final class ShareItemViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public KwaiImageView iconView;

            public ShareItemViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.text_view);
                iconView = itemView.findViewById(R.id.icon_view);
            }
        }

    }

    /**
     * Receives the whole ShareItem, so callers can read its id, label or iconUrl.
     */
    public interface OnShareItemClickListener {

        void onItemClick(ShareItem item);

    }
}
