/*
 * Binds the history header row, which has a title and a clear label. Tapping the label opens a
 * confirmation dialog. Confirming calls the listener's onSearchEnd, which in SearchHistoryFragment
 * wipes the stored history and reloads the list. Cancelling only dismisses the dialog.
 */
package g.m.d.search.history;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.search.R;

import app.common.ui.ResourceUtils;
import app.design.bottomdialog.ThemedDialogFragment;
import app.search.listener.SearchActionListener;
import app.list.adapter.ItemPresenter;
import app.util2.DialogUtils;

public class SearchClearHolder extends ItemPresenter<Object> implements View.OnClickListener {
    public SearchActionListener listener;
    public TextView titleView;
    public TextView clearView;

    public SearchClearHolder(SearchActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        this.titleView = (TextView) findChildView(R.id.item_title);
        this.clearView = (TextView) findChildView(R.id.item_icon);
        // The item_icon view is a TextView here and shows text instead of an image.
        this.clearView.setText(R.string.search_clean);
        this.titleView.setText(R.string.search_history);
        this.clearView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored, since a confirmation would have nothing to
        // call.
        if (v.getId() == R.id.item_icon && listener != null) {
            ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder();
            builder.setMessage(ResourceUtils.getString(R.string.delete_search_history));
            builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), fragment -> fragment.dismiss());

            // The dialog is dismissed before onSearchEnd, so it is gone before the list reloads.
            builder.setPositiveButton(ResourceUtils.getString(R.string.delete), fragment -> {
                fragment.dismiss();
                listener.onSearchEnd();
            });

            ThemedDialogFragment dialogFragment = builder.create();
            // Requires the host activity to be a FragmentActivity for the cast to succeed.
            DialogUtils.showDialog((androidx.fragment.app.FragmentActivity) getActivity3(), dialogFragment);
        }
    }
}
