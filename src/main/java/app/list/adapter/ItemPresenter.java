/*
 * Extends the generic presenter for list rows, whose context is the holder's HolderContext, adding
 * a bindItem hook run after the base onBind. Its accessors read the keyed states, host fragment
 * and position through that context, and cast the view context to an Activity.
 */
package app.list.adapter;

import android.app.Activity;

import app.fragment.BaseFragment;
import ui.refresh.RefreshRecyclerFragment;
import app.core.presenter.Presenter2;

public class ItemPresenter<MODEL> extends Presenter2<MODEL, ItemViewHolder.HolderContext> {

    @Override
    public void onBind(MODEL model, ItemViewHolder.HolderContext context) {
        super.onBind(model, context);
        bindItem(model, context);
    }

    /**
     * The bind hook as the item presenters write it; runs on every bind, right after onBind.
     */
    public void bindItem(MODEL model, ItemViewHolder.HolderContext context) {
    }

    public <ACTIVITY extends Activity> ACTIVITY getActivity3() {
        return (ACTIVITY) getViewContext();
    }

    public <EXTRA> EXTRA getExtra2(int key) {
        return getContext3().getState(key);
    }

    public <FRAGMENT extends BaseFragment> FRAGMENT getFragment() {
        return getContext3().getModel();
    }

    /**
     * Holder adapter position, which can be NO_POSITION (-1).
     */
    public int getPosition() {
        return getContext3().getPosition2();
    }

    /**
     * Adapter position without the header rows.
     */
    public int getRelativePosition() {
        // Needs the host fragment to be a RefreshRecyclerFragment; adapter position 5 with 2
        // headers gives 3.
        RefreshRecyclerFragment fragment = getContext3().getModel();
        int headers = fragment.getAdapterWrapper().getHeaderCount();
        return getPosition() - headers;
    }
}
