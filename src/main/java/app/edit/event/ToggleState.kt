/*
 * Event carrying one flag that tells listeners whether a toggle is on.
 */
package app.edit.event

class ToggleState(val enabled: Boolean)
