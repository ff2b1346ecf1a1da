/*
 * Fills a RecyclerView with single-line rows showing DateBean.text, each row a third of the list's
 * measured height so three rows fill its visible area. Each holder wraps a plain TextView in a
 * FrameLayout built in code, and the view given to the holder's constructor only lends its
 * context. The RecyclerView reference comes from onAttachedToRecyclerView, which has to run before
 * onCreateViewHolder reads its height.
 */
package app.login.account.widget;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.base.bean.DateBean;

import app.util2.AttrUtils;

import java.util.ArrayList;
import java.util.List;

public class BirthdayAdapter extends RecyclerView.Adapter<BirthdayAdapter.DateViewHolder> {

    /**
     * setDates swaps this reference in place and getDates returns it directly, so the list shows a
     * change only after a notify call.
     */
    public List<DateBean> dates = new ArrayList<>();
    public RecyclerView recyclerView;

    public List<DateBean> getDates() {
        return dates;
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
        // Each bind resets the colour, typeface, size and gravity to the unselected style, so a
        // reused row always starts from the same look.
        holder.getTextView().setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                AttrUtils.getResourceId(holder.itemView.getContext(),
                R.attr.login_account_birthday_unselect_text_color)));
        holder.getTextView().setTypeface(Typeface.DEFAULT);
        holder.getTextView().setSingleLine(true);
        holder.getTextView().setTextSize(15);
        holder.getTextView().setText(dates.get(position).text);
        holder.getTextView().setGravity(Gravity.CENTER_VERTICAL);
        holder.getTextView().requestLayout();
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Read when the holder is created: a 600 px list gives 200 px rows, and an unmeasured list
        // (height 0) gives rows of zero height.
        int total = recyclerView.getMeasuredHeight();
        // The parent is passed only for its context; the holder builds its own wrapper and
        // TextView.
        DateViewHolder holder = new DateViewHolder(parent);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, total/3);
        holder.getTextView().setLayoutParams(params);
        return holder;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public void setDates(List<DateBean> dates) {
        this.dates = dates;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public static class DateViewHolder extends RecyclerView.ViewHolder {

        public DateViewHolder(@NonNull View itemView) {
            super(createWrapper(itemView));

            // Child 0 is the TextView from createWrapper; FrameLayout.addView without params gives
            // it FrameLayout.LayoutParams, so this cast holds.
            TextView textView = (TextView) (((ViewGroup)this.itemView).getChildAt(0));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
            // Horizontal centring comes from the layout gravity here, and vertical centring from
            // the text gravity set below.
            params.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setTextColor(ContextCompat.getColor(itemView.getContext(),
                    AttrUtils.getResourceId(itemView.getContext(),
                    R.attr.login_account_birthday_unselect_text_color)));
            textView.setTypeface(Typeface.DEFAULT);
            textView.setSingleLine(true);
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }

        /**
         * Static because it has to build the wrapper before super() can receive it.
         */
        public static View createWrapper(View itemView) {
            FrameLayout wrapper = new FrameLayout(itemView.getContext());
            wrapper.addView(new TextView(itemView.getContext()));
            return wrapper;
        }

        public TextView getTextView() {
            return (TextView) (((ViewGroup)this.itemView).getChildAt(0));
        }
    }
}
