package app.draft;

import app.draft.anim.DraftManager;
import app.draft.list.DraftList;
import app.paging.PagedListLoader;

import com.dalrario.kwik.draft.model.Draft;
import com.dalrario.kwik.model.user.Me;

import i.a.k_2;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads every draft of the current user in one batch. Paging is off in DraftFragment, so there is
 * no next page.
 */
public final class DraftLoader extends PagedListLoader<DraftList, Draft> {
    @Override
    public k_2<DraftList> createNetworkSource() {
        return k_2.fromCallable(new Callable<DraftList>() {
            @Override
            public DraftList call() throws Exception {
                List<Draft> draftList = DraftManager.listDraftsByUser(Me.getInstance().getUserId());
                return new DraftList(draftList);
            }
        });
    }
}
