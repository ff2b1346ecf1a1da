/*
 * Callback that receives the previous and the new frame rate.
 */
package app.fps.monitor

interface FpsListener {
    fun onFpsChanged(oldFps: Int, newFps: Int)
}
