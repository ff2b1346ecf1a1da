/*
 * Shows a media item's duration as minutes and seconds in an outlined text view that is looked up
 * when the view attaches. On bind, the outline helper is set up only while isModelBound() is
 * false, and the text is rewritten on every bind.
 */
package video.preview.picker;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;
import com.dalrario.widget.advtext.AdvTextView;

import androidx.annotation.NonNull;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.text.outline.OutlineRenderer;

import java.util.concurrent.TimeUnit;

public class DurationPresenter extends ItemPresenter<Media> {

    public AdvTextView durationView;
    /**
     * Outline stroke width: one density-independent pixel, converted to pixels once when the class
     * loads.
     */
    public static final float strokeWidth = DensityUtils.dpToPx(1);

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        durationView = (AdvTextView) findChildView(R.id.duration);
    }

    @Override
    public void onBind2(@NonNull Media model, @NonNull ItemViewHolder.HolderContext modelContext) {
        super.onBind2(model, modelContext);

        if (!isModelBound()) {
            OutlineRenderer.Builder builder = new OutlineRenderer.Builder();
            builder.setOutlineWidth(strokeWidth);
            builder.setOutlineColor(ResourceUtils.getColor(R.color.color_1a222222));
            durationView.setAdvTextHelper(builder.build());
        }
        // The duration is treated as milliseconds: 125000 gives 125000 / 60000 = 2 minutes and
        // 125000 / 1000 % 60 = 5 seconds, shown as "2:05". Minutes are never folded into hours.
        durationView.setText(String.format("%d:%02d",
                model.duration / 60000,
                model.duration / 1000 % TimeUnit.MINUTES.toSeconds(1)));
    }
}
