/*
 * Base for presenters that react when the pager moves onto or off their own page. On the first
 * bind it adds a listener to the subclass's PageRecyclerView. Each real page change is compared
 * with getCurrentPosition(), giving onPageSelected when this page becomes current and
 * onPageUnselected when it was the previous page.
 */
package detail.playback;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.widget.PageRecyclerView;

import androidx.annotation.NonNull;

import app.core.presenter.Presenter2;

public abstract class PagedPlayerPresenter<CONTEXT> extends Presenter2<DetailFeed, CONTEXT> {

    public abstract PageRecyclerView getPageRecyclerView();

    public abstract int getCurrentPosition();

    @Override
    public void onBind2(@NonNull DetailFeed entity, @NonNull CONTEXT detailContext) {
        super.onBind2(entity, detailContext);
        // Added only once; later binds keep the same listener, which reads getCurrentPosition() at
        // event time.
        if (!isModelBound()) {
            getPageRecyclerView().addOnPageChangeListener((recyclerView, prevPos, curPos) -> {
                if (curPos != prevPos) {
                    int currentPosition = getCurrentPosition();
                    // -1 means no position, so neither callback fires.
                    if (currentPosition == -1) {
                        return;
                    }
                    // Example: with position 5, a move from 4 to 5 calls onPageSelected(4, 5) and
                    // a move from 5 to 6 calls onPageUnselected(5, 6).
                    if (currentPosition == curPos) {
                        onPageSelected(prevPos, curPos);
                    }
                    if (currentPosition == prevPos) {
                        onPageUnselected(prevPos, curPos);
                    }
                }
            });
        }
    }

    public abstract void onPageUnselected(int previousPage, int currentPage);

    public abstract void onPageSelected(int previousPage, int currentPage);
}
