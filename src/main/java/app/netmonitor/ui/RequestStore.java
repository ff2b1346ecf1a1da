/*
 * Flattens domain sections into one list of positions: each section, in order of first appearance,
 * takes a header position followed by its visible request rows. add and toggling change the
 * sections, and updatePositions must run afterwards because getCount and getViewType read values
 * it caches.
 */
package app.netmonitor.ui;

import aegon.chrome.net.RequestFinishedInfo;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RequestStore {
    public List<DomainSection> sections = new ArrayList<>();
    public Map<String, DomainSection> sectionsByDomain = new HashMap<>();
    public int count;
    public SparseIntArray viewTypes = new SparseIntArray();

    public void add(RequestFinishedInfo info, String metrics) {
        RequestInfoItem item = new RequestInfoItem(info, metrics);

        // Requests are grouped by the scheme-plus-host string from RequestInfoItem.
        DomainSection section = sectionsByDomain.get(item.getHost());
        if (section == null) {
            section = new DomainSection(item.getHost());
            sectionsByDomain.put(item.getHost(), section);
            sections.add(section);
        }

        section.add(item);

        updatePositions();
    }

    public ListItem getItem(int position) {
        int s = 0;

        for (int i = 0; i < sections.size(); i++) {
            DomainSection section = sections.get(i);

            int itemStartPosition = s;
            // For example, a section with 2 visible rows followed by one with none gives position
            // 0 for the first header, 1 and 2 for its newest and next request, 3 for the second
            // header, and a count of 4.
            int itemEndPosition = (s + section.getItemCount() + 1);

            if (position < itemEndPosition) {
                if (position == itemStartPosition) {
                    return section;
                } else {
                    return section.getItem(position - itemStartPosition - 1);
                }
            }

            s = itemEndPosition;
        }

        // Reached when position is at or past the total row count.
        throw new IllegalStateException(String.format(Locale.US, "item of position(%d) not found after search %d item",
                position, s));
    }

    public int getCount() {
        return count;
    }

    // 1 marks a section header, 2 a request row
    public int getViewType(int position) {
        // Positions never put in the SparseIntArray read as 0 and so count as request rows.
        if (viewTypes.get(position) == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    public void updatePositions() {
        count = 0;

        viewTypes.clear();
        for (DomainSection section : sections) {
            viewTypes.put(count, 1);

            int sectionItems = section.getItemCount();

            count += (sectionItems + 1);
        }
    }
}
