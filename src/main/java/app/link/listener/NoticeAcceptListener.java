/*
 * One callback taking a notice's sub-business, accept value and command as strings.
 */
package app.link.listener;

/**
 * signal系统通知回调
 *
 */
public interface NoticeAcceptListener {

    void onNoticeAccept(String subBiz, String accept, String command);

}
