/*
 * Turns a Boolean result into a listener call: true reports success, and false reports error code
 * -1 with a fixed message.
 */
package app.core.im.upload;

import app.core.im.SuccessListener;

import io.reactivex.functions.Consumer;

public class BooleanResultConsumer implements Consumer<Boolean> {

    public final SuccessListener callback;

    public BooleanResultConsumer(SuccessListener callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        // A null listener makes the result silently ignored.
        if (callback == null) {
            return;
        }
        if (result){
            callback.onSuccess();
        }else {
            callback.onError(-1,"request failed");
        }
    }
}
