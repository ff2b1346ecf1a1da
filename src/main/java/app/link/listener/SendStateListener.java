/*
 * Subclasses must handle availability changes; plain availability updates default to doing
 * nothing.
 */
package app.link.listener;

/**
 * 用来监听signal服务通道发送状态是否可用
 *
 */
public abstract class SendStateListener {

    public void onSendAvailableStateUpdated(boolean isAvailable) {
    }

    public abstract void onSendAvailableStateChanged(boolean isAvailable);

}
