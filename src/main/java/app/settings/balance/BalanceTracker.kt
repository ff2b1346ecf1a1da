/*
 * Logs a balance click by adding the BALANCE task event name to the shared LogManager instance.
 */
package app.settings.balance

import app.evmero.log.LogManager

object BalanceTracker {
    fun trackBalanceClick() {
        LogManager.getInstance().addTaskEventName("BALANCE")
    }
}
