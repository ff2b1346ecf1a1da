package share.callback;

import d.b.a;

/**
 * One callback for each stage of a share: start, success, failure and cancel.
 */
public interface ShareObserver {
    void onStart(@a Object content, @a Object extra);

    void onSuccess4(@a Object content, @a Object extra);

    void onFailure(@a Object content, @a Object extra);

    void onCancel2(@a Object content, @a Object extra);
}
