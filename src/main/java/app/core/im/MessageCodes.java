package app.core.im;

/**
 * The kinds of conversation a message may be sent to: 0 one user, 4 a group, 5 a channel.
 */
public final class MessageCodes {
    private MessageCodes() {
    }

    public static boolean isKnownState(int targetType) {
        return targetType == 0 || targetType == 4 || targetType == 5;
    }
}
