/*
 * RxJava map function that stamps the draft id given at construction onto each EditProject it
 * receives, by delegating to ProjectLoader.setDraftId.
 */
package app.edit.draft;

import app.edit.presenter.param.EditProject;

import io.reactivex.functions.Function;

public final class DraftIdSetter implements Function {

    public final String draftId;

    public DraftIdSetter(String draftId) {
        this.draftId = draftId;
    }

    @Override
    public final Object apply(Object project) throws Exception {
        return ProjectLoader.setDraftId(draftId, (EditProject) project);
    }
}
