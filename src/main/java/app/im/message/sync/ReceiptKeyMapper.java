/*
 * Maps a MessageRef to its uid written as a decimal string.
 */
package app.im.message.sync;

import app.proto.message.nano.MessageRef;

import io.reactivex.functions.Function;

public final class ReceiptKeyMapper implements Function<MessageRef, String> {
    @Override
    public String apply(MessageRef ref) {
        return String.valueOf(ref.uid);
    }
}
