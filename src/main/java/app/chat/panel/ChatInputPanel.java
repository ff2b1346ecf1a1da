/*
 * Wires the chat screen's bottom text input. onViewAttached looks up the views, and onBind styles
 * them and attaches listeners to the editor, the send button, the keyboard panel and the message
 * list. Each edit passes the text, after MessageListUtil.removeWhitespace, to
 * updateSendButtonState and updateVoiceButtonState. A non-empty result swaps the voice recorder
 * for an enabled send button, and an empty one swaps them back. Sending builds a TextMsg for the
 * context's targetUserId and hands it to a MessageSendHelper bound to the message list. The panel
 * stays registered with the default EventBus from onViewAttached to onDestroy2, so an
 * InputStateEvent can move editor focus.
 */
package app.chat.panel;

import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.voice.view.VoiceRecordLayout;
import com.dalrario.widget.BackPressedEditText;
import com.kwai.imsdk.msg.TextMsg;

import message.detail.event.InputStateEvent;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.core.im.task.Message2;
import app.message.link.MessageListUtil;
import app.message.link.MessageSendHelper;
import app.core.presenter.Presenter2;
import ui.refresh.RefreshRecyclerFragment;
import app.util2.view.ViewClickHelper;
import app.main.widget.text.SimpleTextWatcher;
import drawable.state.StateDrawableBuilder;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面页面底部的输入面板.
 */
public class ChatInputPanel extends Presenter2<MessageModel, MessageParams> {
    public ImageView addButton;
    public BackPressedEditText editor;

    public ImageView sendButton;

    public KPSwitchPanelRelativeLayout keyboardPanel;
    public VoiceRecordLayout voiceRecordLayout;

    /**
     * Must run before onBind, because onBind dereferences every field looked up here.
     */
    @Override
    public void onViewAttached() {
        super.onViewAttached();
        EventBus.getDefault().register(this);

        editor = findChildView(R.id.editor);
        keyboardPanel = findChildView(R.id.input_key_board_container);
        sendButton = findChildView(R.id.iv_comment_send);
        addButton = findChildView(R.id.input_add);
        voiceRecordLayout = findChildView(R.id.voice_recorder_layout);

        // Starts in the state updateVoiceButtonState gives for empty text: send button gone,
        // recorder visible.
        sendButton.setVisibility(View.GONE);
        voiceRecordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Pairs with the register call in onViewAttached; the default EventBus otherwise keeps a
     * reference to the panel and keeps calling onEvent after destroy.
     */
    @Override
    public void onDestroy2() {
        super.onDestroy2();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The list fragment comes from the shared context; it is scrolled, touched and handed to
     * MessageSendHelper as the send target.
     */
    public final RefreshRecyclerFragment<Message2> getMessageList() {
        return getContext3().listController;
    }

    @Override
    public void onBind(@NonNull MessageModel model, @NonNull MessageParams param) {
        super.onBind(model, param);

        editor.setHint(ResourceUtils.getString(R.string.type_message_hear));

        StateDrawableBuilder addButtonBackground =
            DrawableBuilder.tintedDrawable(R.drawable.ic_cs_image_24, R.color.color_646464);
        addButtonBackground.withSelectedColorRes(R.color.color_646464);
        addButton.setBackground(addButtonBackground.build());
        sendButton.setImageDrawable(DrawableBuilder.drawable(R.drawable.ic_send).build());
        editor.setBackground(DrawableBuilder.roundedRect(R.color.color_ffffff, 50.0F).build());
        editor.setOnBackPressedListener(new BackPressedEditText.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                KPSwitchConflictUtil.hidePanelAndKeyboard(keyboardPanel);
            }
        });
        // Sends the editor text as typed, not the stripped form used for the button state.
        ViewClickHelper.bindClick(sendButton, new Consumer<Object>(){

            @Override
            public void accept(Object o) throws Exception {
                String text = editor.getText().toString();
                sendTextMessage(getContext3().targetUserId, text);
                // Clearing the editor fires afterTextChanged with empty text, which disables and
                // hides the send button and shows the recorder again.
                editor.setText(""); // 消息发出后，清空输入框内容
            }
        });
//设置键盘跟输入框的行为
        KeyboardUtil.attach(getContext3().host,
            keyboardPanel, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean visible) {
                // getItemCount() - 1 is the last item's index; with 20 messages the list scrolls
                // to position 19.
                if(visible){
                    // 键盘弹出时定位到最后一条消息
                    getMessageList().getRecyclerView().scrollToPosition(getMessageList().getAdapter2().getItemCount() -1);
                }
            }
        });

        getMessageList().getRecyclerView().setOnTouchListener(new View.OnTouchListener() {   // 触摸消息列表，键盘收起
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The keyboard and panel are hidden only when the gesture ends, and returning
                // false leaves the event unconsumed, so the list still scrolls and handles its own
                // touches.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    KPSwitchConflictUtil.hidePanelAndKeyboard(keyboardPanel);
                }
                return false;
            }
        });

        editor.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void afterTextChanged(Editable editable) {
                String inputText = editable.toString();
                // Both updates get the same processed text, so input that is empty after
                // removeWhitespace keeps the recorder shown and the send button disabled.
                updateSendButtonState(MessageListUtil.removeWhitespace(inputText)); //根据输入框内容更新发送按钮状态
                updateVoiceButtonState(MessageListUtil.removeWhitespace(inputText));
            }
        });
    }

    public final void sendTextMessage(final String userId, final String text) {
        TextMsg textMsg = new TextMsg(0,userId,text);
        // Creates a new MessageSendHelper for each send, bound to the message list and the
        // context's messageMonitor.
        new MessageSendHelper(getMessageList(),getContext3().messageMonitor).sendMessage(textMsg);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike: both disable and deselect the button. Any other
     * text enables and selects it.
     */
    public final void updateSendButtonState(String text) {
        if(TextUtils.isEmpty(text)) {  //如果文字为空
            sendButton.setEnabled(false);      //禁用发送按钮
            sendButton.setSelected(false);
        } else {   //如果文字不为空
            sendButton.setEnabled(true);
            sendButton.setSelected(true);
        }
    }

    /**
     * The recorder and the send button are always in opposite visibility, so exactly one of them
     * is shown.
     */
    public final void updateVoiceButtonState(String text){
        if(!TextUtils.isEmpty(text)){
            voiceRecordLayout.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            voiceRecordLayout.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread because it changes view focus; disabled clears the editor's
     * focus, anything else requests it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InputStateEvent event) {
        if (event.disabled) {
            editor.clearFocus();
        } else {
            editor.requestFocus();
        }
    }
}
