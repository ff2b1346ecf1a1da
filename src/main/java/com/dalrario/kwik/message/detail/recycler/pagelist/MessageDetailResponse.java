/*
 * Wraps a list of Message2 items as a page; hasMore is fixed at true, so this object always
 * reports that further pages may exist.
 */
package com.dalrario.kwik.message.detail.recycler.pagelist;

import app.model.response.page.Pageable;
import app.core.im.task.Message2;

import java.util.List;

/**
 * 消息详情的响应
 */
public class MessageDetailResponse implements Pageable<Message2> {

    public List<Message2> mMessageList;

    @Override
    public List<Message2> getItems() {
        return mMessageList;
    }

    @Override
    public boolean hasMore() {
        return true;
    }
}
