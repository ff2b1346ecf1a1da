/*
 * Callback that receives a single string result, named as a path.
 */
package app.camera.magic;

public interface StringListener {
    void onResult(String path);
}
