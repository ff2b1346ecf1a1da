/*
 * Enum of ways of entering, each carrying a fixed int code in value; for example, AUTO_ENTER is 5.
 */
package com.dalrario.kwik.player.feed.log;

public enum EvmeroConverter$EnterAction {
    UNKNOWN5(0),
    CLICK_ENTER(1),
    SLIDE_DOWN_ENTER(2),
    SLIDE_UP_ENTER(3),
    CLICK_RE_ENTER(4),
    AUTO_ENTER(5);

    public int value;

    private EvmeroConverter$EnterAction(int value) {
        this.value = value;
    }
}
