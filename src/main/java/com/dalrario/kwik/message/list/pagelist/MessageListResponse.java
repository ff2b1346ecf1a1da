/*
 * Pages conversation entries held in mList; hasMore always returns true, so this object never
 * signals an end of paging.
 */
package com.dalrario.kwik.message.list.pagelist;

import app.model.response.page.Pageable;

import java.util.List;

/**
 * 会话列表的响应
 */
public class MessageListResponse implements Pageable<MessageListInfo> {

    public List<MessageListInfo> mList;

    @Override
    public List<MessageListInfo> getItems() {
        return mList;
    }

    @Override
    public boolean hasMore() {
        return true;
    }
}
