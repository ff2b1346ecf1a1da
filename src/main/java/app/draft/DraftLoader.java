/*
 * Loads every draft of the current user through DraftManager and wraps them all in a single
 * DraftList.
 */
package app.draft;

import app.draft.anim.DraftManager;
import app.draft.list.DraftList;
import app.paging.PagedListLoader;

import com.dalrario.kwik.draft.model.Draft;
import com.dalrario.kwik.model.user.Me;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

public final class DraftLoader extends PagedListLoader<DraftList, Draft> {
    @Override
    public Observable<DraftList> createNetworkSource() {
        // fromCallable defers the lookup until subscription and passes any thrown exception to
        // onError.
        return Observable.fromCallable(new Callable<DraftList>() {
            @Override
            public DraftList call() throws Exception {
                List<Draft> draftList = DraftManager.listDraftsByUser(Me.getInstance().getUserId());
                return new DraftList(draftList);
            }
        });
    }
}
