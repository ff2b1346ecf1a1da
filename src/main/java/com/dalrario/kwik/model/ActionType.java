package com.dalrario.kwik.model;

/**
 * Action parcels store the ordinal, so append new values at the end.
 */
public enum ActionType {
    /**
     * 举报
     */
    REPORT,
    /**
     * web
     */
    WEB,
    /**
     * 内部跳转
     */
    INNER_REDIRECT,
    /**
     * 分享到QQ好友
     */
    QQ_FRIENDS,
    /**
     * 调用JS回调
     */
    JS_CALLBACK,
    /**
     * Sends the url (with the action's echo) to the server
     */
    OPEN_URL,
    /**
     * Opens the url in the app
     */
    OPEN_KWIK,
    /**
     * Opens the app's page that the url names
     */
    JUMP_KWIK_PAGE
}
