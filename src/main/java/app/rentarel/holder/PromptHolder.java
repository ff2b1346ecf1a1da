/*
 * Shows the header prompt by passing HeaderItem.style to setText(int), which treats it as a string
 * resource id. A value that is not a valid resource throws Resources.NotFoundException.
 */
package app.rentarel.holder;

import android.widget.TextView;

import com.dalrario.kwik.pymk.R;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.rentarel.RecommendAdapter;

public class PromptHolder extends ItemPresenter<RecommendAdapter.HeaderItem> {



    public TextView promptView;

    @Override public void onViewAttached() {
        super.onViewAttached();
        // The layout of every header type using this presenter must contain R.id.friends_prompt.
        promptView = getView2().findViewById(R.id.friends_prompt);
    }




    @Override
    public void bindItem(RecommendAdapter.HeaderItem headerItem, ItemViewHolder.HolderContext context) {
        super.bindItem(headerItem, context);
        promptView.setText(headerItem.style);
    }



}
