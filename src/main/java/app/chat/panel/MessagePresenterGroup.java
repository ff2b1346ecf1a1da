/*
 * Builds the chat screen's five child presenters, each added with id 0, so the fragment drives
 * them through one object.
 */
package app.chat.panel;

import app.core.presenter.Presenter2;

public class MessagePresenterGroup extends Presenter2<MessageModel, MessageParams> {

    public MessagePresenterGroup() {
        addChild(0, new InputBarPresenter());
        addChild(0, new ChatInputPanel());
        addChild(0, new VoiceInputPanel());
        addChild(0, new MessageEventPresenter());

        addChild(0, new ChatTitleBarPresenter());
    }
}
