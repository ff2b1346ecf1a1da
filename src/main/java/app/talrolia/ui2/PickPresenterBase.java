/*
 * Base for picker presenters that reads shared state from the bound holder's activity: its caller
 * context as CropState and its custom param as TalroLiaState. Both getters return null if the
 * context or its activity is missing.
 */
package app.talrolia.ui2;

import g.m.d.h1.crop.state.CropState;
import app.talrolia.model.TalroLiaPageModel;
import app.talrolia.model.TalroLiaState;
import g.m.d.h1.state.PickerHolder;
import app.core.presenter.Presenter2;

public class PickPresenterBase extends Presenter2<TalroLiaPageModel, PickerHolder> {

    public CropState getNavState() {
        PickerHolder context = getContext3();
        return context == null ? null
                : context.activity != null ? (CropState) context.activity.getCallerContext() : null;
    }

    public TalroLiaState getPickState() {
        PickerHolder context = getContext3();
        return context == null ? null
                : context.activity != null ? (TalroLiaState) context.activity.getCustomParam() : null;
    }
}
