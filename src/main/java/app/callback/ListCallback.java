/*
 * Callback for paged conversation loads, given start and end indexes, and for changes in the total
 * count.
 */
package app.callback;

import app.core.im.Conversation;

import java.util.List;

public interface ListCallback {

    void onPageLoaded(int startIndex, int endIndex, List<Conversation> items);

    void onCountChanged(int totalCount);
}
