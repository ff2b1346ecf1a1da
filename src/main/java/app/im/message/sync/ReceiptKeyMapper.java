package app.im.message.sync;

import app.proto.im.MessageRef;

import i.a.c0.o_2;

public final class ReceiptKeyMapper implements o_2<MessageRef, String> {
    @Override
    public String apply(MessageRef ref) {
        // Uses only uid as a decimal string; appId is ignored.
        return String.valueOf(ref.uid);
    }
}
