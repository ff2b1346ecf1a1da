package app.client.core.record.page.shoot.capture

/**
 * Starts and stops capturing in the given mode.
 */
interface CaptureManager {

    /**
     * Callers pass 1 for a tap, 4 for a long press and 0 when stopping on f.
     */
    fun startCapture(mode: Int)

    fun stopCapture(mode: Int)
}
