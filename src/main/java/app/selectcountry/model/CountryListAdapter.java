/*
 * Shows country rows in a RecyclerView and acts as a SectionIndexer whose sections are the first
 * character of each item's sortKey. onBindViewHolder shows a section header only on the first row
 * whose key starts with that character, found by the linear scan in getPositionForSection. Row
 * clicks are passed on by position to the listener, which each holder copies when created, so
 * setListener reaches only holders created afterwards.
 */
package app.selectcountry.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.FormatUtils;
import app.util2.ViewUtils;

import com.dalrario.kwik.selectcountry.R;
import com.dalrario.kwik.selectcountry.widget.LetterSortedList;

import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> implements SectionIndexer {

    public List<CountryItem> items;
    public LetterSortedList.OnItemClickListener listener;

    public CountryListAdapter(List<CountryItem> items) {
        this.items = items;
    }

    public CountryItem getItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override public Object[] getSections() {
        return null;
    }

    @Override public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getItemCount(); i++) {
            // Linear scan returning the first row whose upper-cased key starts with the section
            // character, or -1 when none does.
            if (FormatUtils.toUpperCase(items.get(i).sortKey).charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override public int getSectionForPosition(int position) {
        // The section is the key's first character as an int, e.g. sortKey "C" gives 67; an empty
        // key throws StringIndexOutOfBoundsException.
        return items.get(position).sortKey.charAt(0);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when setItems replaces the list.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        int section = getSectionForPosition(position);
        int index = getPositionForSection(section);
        // e.g. keys [A, A, B]: rows 0 and 2 show a header, row 1 does not.
        boolean needShowSection = (position == index);

        CountryItem item = getItem(position);
        holder.bind(item, position, needShowSection);
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate3(parent, R.layout.select_country_list_item);
        // The listener set at this moment is copied into the holder.
        CountryViewHolder holder = new CountryViewHolder(view, listener);
        return holder;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    public void setListener(LetterSortedList.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<CountryItem> items) {
        this.items = items;
        // Rebinds every row; no per-item change events are sent.
        notifyDataSetChanged();
    }

    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        public LetterSortedList.OnItemClickListener listener;

        public TextView sectionView;
        public TextView nameView;

        public CountryViewHolder(@NonNull View itemView, LetterSortedList.OnItemClickListener listener) {
            super(itemView);

            this.listener = listener;

            sectionView = itemView.findViewById(R.id.section_tv);
            nameView = itemView.findViewById(R.id.name_tv);
        }

        public void bind(CountryItem item, int position, boolean needShowSection) {
            if (null != item && needShowSection) {
                sectionView.setVisibility(View.VISIBLE);
                sectionView.setText(item.sortKey);
            } else {
                sectionView.setVisibility(View.GONE);
            }
            // The row text is rowText. A null item gets empty text and no header.
            nameView.setText(item != null ? item.rowText : "");
            itemView.setOnClickListener(v -> {
                if (null != listener) {
                    // Reports the position from bind time, which can differ from the adapter's
                    // current position if the list changed since.
                    listener.onItemClick(position);
                }
            });
        }
    }
}
