/*
 * Sorts conversation entries in place by their conversation's updated time, newest first, and
 * returns the same list object.
 */
package message.sort;

import com.dalrario.kwik.message.list.pagelist.MessageListInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息列表排序
 */
public final class MessageListSorter {
    // 按时间降序排序
    public static List<MessageListInfo> sortByLatest(List<MessageListInfo> convList) {
        Collections.sort(convList, new Comparator<MessageListInfo>() {
            @Override
            public int compare(MessageListInfo message, MessageListInfo o) {
                // Passing o first reverses Long.compare into descending order; for times 100 and
                // 200, 200 sorts first.
                return Long.compare(o.mKwaiConversation.getUpdatedTime(), message.mKwaiConversation
                        .getUpdatedTime());
            }
        });
        return convList;
    }
}
