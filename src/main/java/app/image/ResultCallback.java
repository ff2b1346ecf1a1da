/*
 * Generic callback that receives one result of type R through onResult.
 */
package app.image;

public interface ResultCallback<R> {
    void onResult(R result);

}
