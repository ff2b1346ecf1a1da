package com.dalrario.kwik.message.detail.recycler.pagelist;

import app.model.response.page.Pageable;
import com.im.message.model.MessageItem;

import java.util.List;

/**
 * 消息详情的响应
 */
public class MessageDetailResponse implements Pageable<MessageItem> {

    public List<MessageItem> mMessageList;

    @Override
    public List<MessageItem> getItems() {
        return mMessageList;
    }

    /**
     * Always true: this response never marks the last page by itself.
     */
    @Override
    public boolean hasMore() {
        return true;
    }
}
