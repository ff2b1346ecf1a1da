/*
 * Binds one suggestion row. When the row is attached, it looks up the row's views; on bind, it
 * shows the word with its marked parts highlighted. On a tap it logs the click and passes the
 * displayed word to the selection listener.
 */
package app.search.suggest;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.search.R;

import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.search.listener.SearchSelectListener;
import app.search.result.SearchLogger;
import app.util2.HighlightBuilder;

public class SuggestViewHolder extends ItemPresenter<String> implements View.OnClickListener {
    public SearchSelectListener presenter;

    public HighlightBuilder highlighter;
    public View itemRoot;
    public TextView contentView;
    public ImageView iconView;

    public SuggestViewHolder(SearchSelectListener presenter) {
        this.presenter = presenter;
        // One builder per row, which highlight reuses on every bind.
        this.highlighter = new HighlightBuilder();
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        itemRoot = findChildView(R.id.item_search_suggest_root);
        contentView = (TextView) findChildView(R.id.item_search_suggest_content);
        iconView = (ImageView) findChildView(R.id.item_search_suggest_icon);

        itemRoot.setOnClickListener(this);

        itemRoot.setBackground(DrawableBuilder.roundedBackground(android.R.color.white, 0).build());
        iconView.setImageDrawable(DrawableBuilder.iconWithTint(R.drawable.ic_titlebar_search, R.color.color_000000_alpha_24).build());
    }

    @Override
    public void onBind(String model, ItemViewHolder.HolderContext context) {
        super.onBind(model, context);
        contentView.setText(highlight(model));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_search_suggest_root) {
            // The position is logged one-based: the third row, at position 2, logs 3.
            SearchLogger.logClickAssociativeWord(contentView.getText().toString(),getPosition()+1);
            if (presenter != null) {
                // 3 is the type that SearchViews.getTypeName maps to ASSOCIATIVE_WORD. The word
                // passed on is the displayed text, not the raw model string.
                presenter.onItemSelected(null, 3, contentView.getText().toString());
            }
        }
    }

    /**
     * Text between the <em> and </em> markers is colored with the color_ff8000 resource. The
     * markers and the color are set again on every call on the builder this row reuses.
     */
    public final SpannableString highlight(String content) {
        highlighter.setText(content);
        highlighter.setStartMarker("<em>");
        highlighter.setEndMarker("</em>");
        highlighter.setColor(ResourceUtils.getColor(R.color.color_ff8000));
        return highlighter.build();
    }
}
