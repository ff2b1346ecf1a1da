/*
 * Two-step contract: isAcceptCmd claims push commands, and handlePush receives their raw payload
 * bytes.
 */
package app.link.listener;

public interface PushListener {
    /**
     * 判断是否处理这类Push
     */
    boolean isAcceptCmd(String command);

    /**
     * 处理push数据包
     */
    void handlePush(String command, byte[] pushMessage);

}
