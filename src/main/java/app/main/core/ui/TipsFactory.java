package app.main.core.ui;

import androidx.annotation.NonNull;

import app.fragment.TipsPresenter;
import ui.recycler.tips.TipsCallback;
import ui.refresh.RefreshRecyclerFragment;

/**
 * Makes the tip views (loading, empty, failed, load more, no more) of a list page.
 */
public final class TipsFactory {

    public static final TipsFactory INSTANCE = new TipsFactory();

    public static TipsFactory getInstance() {
        return INSTANCE;
    }

    @NonNull
    public TipsCallback createTipsCallback(@NonNull RefreshRecyclerFragment fragment) {
        return new TipsPresenter(fragment);
    }
}
