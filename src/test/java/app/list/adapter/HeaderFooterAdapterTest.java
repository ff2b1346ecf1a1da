/*
 * Checks that HeaderFooterAdapter keeps each header view matched to its view type after an earlier
 * header is removed. With two headers added and the first removed, the holder created for position
 * 0's type must wrap the second header's view. The wrapped adapter has no items, so position 0 can
 * only be a header.
 */
package app.list.adapter;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {

    @Test
    public void theHeaderLeftAfterRemovingTheFirstIsCreatedFromItsOwnView() {
        Context context = RuntimeEnvironment.getApplication();
        // The inner adapter has no items and creates plain views, so no item can be mistaken for a
        // header.
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
        View first = new View(context);
        View second = new View(context);
        adapter.addHeader(first);
        adapter.addHeader(second);

        // Removing the first header moves the second to position 0.
        adapter.removeHeader(first);

        // assertSame requires the very View instance given to addHeader, not a new view.
        assertSame(second, adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0)).itemView);
    }
}
