package com.dalrario.kwik.message.list.pagelist;

import com.core.base.model.paging.response.PagedResponse;

import java.util.List;

/**
 * 会话列表的响应
 */
public class MessageListResponse implements PagedResponse<MessageListInfo> {

    public List<MessageListInfo> mList;

    @Override
    public List<MessageListInfo> getItems() {
        return mList;
    }

    /**
     * Always true, so this response never marks the list as finished.
     */
    @Override
    public boolean hasMore() {
        return true;
    }
}
