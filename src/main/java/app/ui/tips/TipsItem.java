/*
 * Tip panel for a refreshing list that shows the empty and error states with an optional icon,
 * title, description and bordered action button. The constructors resolve the icon and store the
 * texts and action. onEmptyViewCreated later applies them to the view it receives, hiding each
 * part that is missing. The centered and topPadding settings position the panel in both the empty
 * and the error view. The failed flag records whether the last state reported was an error.
 */
package app.ui.tips;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.init.util.skin.SkinManager;

import app.common.ui.DensityUtils;
import app.config.DrawableBuilder;
import app.fragment.TipsPresenter;
import drawable.state.GradientBuilder;
import ui.refresh.RefreshRecyclerFragment;

public class TipsItem extends TipsPresenter {

    /**
     * Set true by onError and false by onEmpty; loading and loaded leave it unchanged.
     */
    public boolean failed = false;
    public String title;
    public String description;
    public String jumpText;
    public Runnable jumpAction;
    public Drawable icon;
    public int topPadding;
    /**
     * Takes precedence over topPadding when both are set; it has no setter and is assigned
     * directly.
     */
    public boolean centered;

    public TipsItem(RefreshRecyclerFragment fragment, int iconRes,
                    String title, String description,
                    String jumpText, Runnable jumpAction) {
        // An iconRes of 0 means no icon; otherwise the tint is picked from black mode at
        // construction, so a later skin switch does not recolor it.
        this(fragment, iconRes != 0
                        ? DrawableBuilder.tintedBuilder(iconRes,
                        SkinManager.INSTANCE.isBlackMode() ? R.color.color_66ffffff : R.color.color_d3d3d3)
                        .build()
                        : null,
                title, description, jumpText, jumpAction);
    }

    public TipsItem(RefreshRecyclerFragment fragment, Drawable iconRes,
                    String title, String description,
                    String jumpText, Runnable jumpAction) {
        super(fragment);
        this.icon = iconRes;
        this.title = title;
        this.description = description;
        this.jumpText = jumpText;
        this.jumpAction = jumpAction;
        applySkinTheme();
    }

    public boolean isFailed() {
        return failed;
    }

    public TipsItem setTopPadding(int padding) {
        this.topPadding = padding;
        return this;
    }

    @Override
    public void onLoading() {
        super.onLoading();
    }

    @Override
    public void onLoaded() {
        super.onLoaded();
    }

    @Override
    public void onEmpty() {
        failed = false;
        super.onEmpty();
    }

    @Override
    public void onError(boolean fromUser, Throwable e) {
        failed = true;
        super.onError(fromUser, e);
    }

    @Override
    public void onEmptyViewCreated(View view) {
        super.onEmptyViewCreated(view);

        LinearLayout root = view.findViewById(R.id.tips_root);
        // With neither centered nor a nonzero topPadding the root keeps its layout defaults; for
        // example, setTopPadding(48) gives horizontal centering and 48 px of top padding.
        if (centered) {
            root.setGravity(Gravity.CENTER);
            root.setPadding(0, 0, 0, 0);
        } else if (topPadding != 0) {
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(0, topPadding, 0, 0);
        }

        ImageView imageView = view.findViewById(R.id.icon);
        if (icon != null) {
            imageView.setImageDrawable(icon);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView textView = view.findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        textView = view.findViewById(R.id.description);
        if (!TextUtils.isEmpty(description)) {
            textView.setText(description);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        textView = view.findViewById(R.id.jump_tv);
        if (!TextUtils.isEmpty(jumpText)) {
            // The border color follows whether theme mode is 1, separately from the black mode
            // check used for the icon tint.
            int borderColor = getThemeMode() == 1
                    ? R.color.color_66ffffff
                    : R.color.color_66222222;
            // The corner radius reuses the inherited iconSize; the stroke is 1 dp converted to
            // pixels.
            GradientBuilder drawableBuilder = DrawableBuilder.roundedBuilder(R.color.color_transparent, iconSize);
            drawableBuilder.withStrokeResWidth(borderColor, DensityUtils.dpToPx(1.0F));
            textView.setBackground(drawableBuilder.build());
            textView.setText(jumpText);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden, and does nothing if jumpAction
        // is null.
        textView.setOnClickListener((v) -> {
            if (jumpAction != null) {
                jumpAction.run();
            }
        });
    }

    /**
     * Only positioning is applied to the error view; its content is left to the superclass.
     */
    @Override
    public void onFailedViewCreated(View view) {
        super.onFailedViewCreated(view);

        LinearLayout root = view.findViewById(R.id.tips_root);
        if (centered) {
            root.setGravity(Gravity.CENTER);
            root.setPadding(0, 0, 0, 0);
        } else if (topPadding != 0) {
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(0, topPadding, 0, 0);
        }
    }
}
