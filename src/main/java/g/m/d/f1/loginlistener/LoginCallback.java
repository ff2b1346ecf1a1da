/*
 * Callbacks for the start of a login attempt and for its success, its cancel with a message, or
 * its error.
 */
package g.m.d.f1.loginlistener;

public interface LoginCallback {
    void onCancel(String message);

    void onError(Throwable error);

    void onStart();

    void onSuccess();
}
