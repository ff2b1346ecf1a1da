/*
 * Handles voice recording in the chat input bar. The recorder view, capped at 30000 ms, reports
 * start, finish and cancel to a listener that hides or restores the text-editor group. A finished
 * recording becomes a FileMessage for the target user, carrying the recorded path, the "AAC" type
 * and the reported size. It is sent through MessageSendHelper 300 ms later unless the panel has
 * been destroyed. onBind stops recording when the registered fragment callback reports a pause,
 * and onDestroy2 clears VoiceRecorderManager.
 */
package app.chat.panel;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.voice.view.VoiceRecordLayout;
import com.dalrario.widget.BackPressedEditText;

import app.core.im.task.FileMessage;
import app.message.link.MessageSendHelper;
import app.core.presenter.Presenter2;
import app.util2.ThreadUtils;
import app.voice.VoiceRecorderManager;

/**
 * 聊天界面页面底部的输入面板.
 */
public class VoiceInputPanel extends Presenter2<MessageModel, MessageParams> {
    public BackPressedEditText editor;
    public Group inputGroup;

    public VoiceRecordLayout voiceRecorder;
    public View innerImage;

    public ViewGroup editorLayout;

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        editorLayout=findChildView(R.id.input_editor_layout);
        voiceRecorder = findChildView(R.id.voice_recorder_layout);
        innerImage = findChildView(R.id.input_inner_image);
        inputGroup = findChildView(R.id.input_group);
        editor = findChildView(R.id.editor);

        voiceRecorder.setMaxRecordMs(30000); // 设置最大录音时间30s
        voiceRecorder.setVoiceRecorderListener(new VoiceRecordLayout.VoiceListener() {
            @Override
            public void onStart() {
                // The editor is hidden and innerImage is disabled for the length of the recording.
                // onRecordingFinished undoes both.
                hideEditorGroup();
                innerImage.setEnabled(false);
            }

            @Override
            public void onRecordingFinished(final String path, final int audioSize) {
                // Restores the editor before sending, so the input bar comes back even if the
                // panel is later destroyed and the send is skipped.
                showEditorGroup();
                innerImage.setEnabled(true);
                FileMessage voiceMessage = new FileMessage(0,getContext3().targetUserId,
                    path,"AAC",audioSize);
                // The isDestroyed check drops the message if the panel was torn down during the
                // 300 ms wait, before getContext3() is read.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        new MessageSendHelper(getContext3().listController, getContext3().messageMonitor).sendMessage(voiceMessage);
                    }
                }, 300);
               // 这里完成文件i发送功能
                String logText = "VOICE: " + "  path: " + path + "  time: " + audioSize;
            }

            @Override
            public void onCancel() {
                // Cancelling restores the same UI as a finished recording but builds and sends
                // nothing.
                showEditorGroup();
                innerImage.setEnabled(true);
            }

            @Override
            public void onAmplitude(double v, long l) {

            }

            @Override
            public void onPermissionDenied() {

            }

            @Override
            public void onPermissionGranted() {

            }
        });
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        // Clears state held by the shared VoiceRecorderManager singleton when this panel is
        // destroyed.
        VoiceRecorderManager.INSTANCE.clearAll();
    }

    @Override
    public void onBind(@NonNull MessageModel model, @NonNull MessageParams param) {
        super.onBind(model, param);

        // The callback is added to the list controller, so a pause reported there ends any
        // recording in progress.
        getContext3().listController.addLifecycleCallback(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPaused(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
                super.onFragmentPaused(fragmentManager, fragment);
                //停止语音录制
                voiceRecorder.finishRecording();
            }
        });
    }

    /**
     * 语音录制时，隐藏编辑框相关布局
     */
    public final void hideEditorGroup() {
        inputGroup.setVisibility(View.GONE);
        // Focus moves to editorLayout so the hidden editor no longer holds it during recording.
        editor.clearFocus();
        editorLayout.requestFocus();
    }

    /**
     * 取消录音之后，显示编辑框相关布局
     */
    public final void showEditorGroup() {
        inputGroup.setVisibility(View.VISIBLE);
        editorLayout.clearFocus();
        // Focus returns to the editor 200 ms after the group is made visible again, not at once.
        editor.postDelayed(new Runnable() {
            @Override
            public void run() {
                editor.requestFocus();
            }
        }, 200);
    }
}
